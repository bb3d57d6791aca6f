/*
 * A ViewPager whose swiping is off until setPagingEnabled(true). While it is disabled, both touch
 * handlers return false, so the pager neither intercepts nor consumes touches and they pass to its
 * children or parents.
 */
package com.galreren.flutter_CloudStation.customView.pullToRefresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * 是否允许滚动的Viewpager
 */
class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Read only by the two touch handlers, so paging that is not driven by touch does not depend
     * on it.
     */
    private var touchEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (touchEnabled) {
            super.onInterceptTouchEvent(event)
        } else false

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (touchEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    /**
     * 设置 onInterceptTouchEvent 是否拦截touch事件和 onTouchEvent 是否消费touch事件
     */
    fun setPagingEnabled(touchEnabled: Boolean) {
        this.touchEnabled = touchEnabled
    }
}
