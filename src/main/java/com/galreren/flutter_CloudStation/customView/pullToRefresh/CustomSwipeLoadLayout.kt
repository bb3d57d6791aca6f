/*
 * Sets fixed drag limits, completion timing and swipe style for the swipe-to-load container in its
 * only constructor, which takes attrs as XML inflation does.
 */
package com.galreren.flutter_CloudStation.customView.pullToRefresh

import android.content.Context
import android.util.AttributeSet

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout

/**
 *  以固定值设置上拉和下拉允许的高度
 *
 */
class CustomSwipeLoadLayout: SwipeToLoadLayout {

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        setLoadMoreCompleteToDefaultScrollingDuration(500)
        setLoadMoreFinalDragOffset(130)
        // Each trigger offset is below its final drag offset: load-more fires past 88 of a 130
        // maximum, and refresh fires past 100 of 150.
        setLoadMoreTriggerOffset(88)
        setRefreshFinalDragOffset(150)
        setRefreshTriggerOffset(100)

        //刷新结束延迟时间
        setRefreshCompleteDelayDuration(300)
        setLoadMoreCompleteDelayDuration(300)

        //刷新效果
        setSwipeStyle(1)
    }
}
