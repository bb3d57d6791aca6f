// Stand-in for SwipeToLoadLayout (published only outside the registries here): a ViewGroup that keeps the
// values of the setters CustomSwipeLoadLayout calls; it does no swiping.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    public int loadMoreCompleteToDefaultScrollingDuration;
    public int loadMoreFinalDragOffset;
    public int loadMoreTriggerOffset;
    public int refreshFinalDragOffset;
    public int refreshTriggerOffset;
    public int refreshCompleteDelayDuration;
    public int loadMoreCompleteDelayDuration;
    public int swipeStyle;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreCompleteToDefaultScrollingDuration(int duration) {
        loadMoreCompleteToDefaultScrollingDuration = duration;
    }

    public void setLoadMoreFinalDragOffset(int offset) {
        loadMoreFinalDragOffset = offset;
    }

    public void setLoadMoreTriggerOffset(int offset) {
        loadMoreTriggerOffset = offset;
    }

    public void setRefreshFinalDragOffset(int offset) {
        refreshFinalDragOffset = offset;
    }

    public void setRefreshTriggerOffset(int offset) {
        refreshTriggerOffset = offset;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        loadMoreCompleteDelayDuration = duration;
    }

    public void setSwipeStyle(int style) {
        swipeStyle = style;
    }

    /**
     * The empty body places no child here, unlike the library layout, which positions its header,
     * content and footer views.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
