package com.galreren.flutter_CloudStation.customView.pullToRefresh

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PullToRefreshTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun refreshHeaderNamesEachState() {
        val header = CustomRefreshView(context)
        val label = header.getChildAt(0) as TextView
        val states = listOf(header::onPrepare to "准备", header::onRefresh to "正在刷新",
            header::onRelease to "正在释放", header::onComplete to "完成", header::onReset to "重置")
        for ((trigger, text) in states) {
            trigger()
            assertEquals(text, label.text.toString())
        }
    }

    @Test
    fun swipeLayoutFromXmlSetsItsOffsetsAndDurations() {
        val layout = CustomSwipeLoadLayout(context, Robolectric.buildAttributeSet().build())
        assertEquals(listOf(500, 130, 88, 150, 100, 300, 300, 1), listOf(
            layout.loadMoreCompleteToDefaultScrollingDuration, layout.loadMoreFinalDragOffset,
            layout.loadMoreTriggerOffset, layout.refreshFinalDragOffset, layout.refreshTriggerOffset,
            layout.refreshCompleteDelayDuration, layout.loadMoreCompleteDelayDuration, layout.swipeStyle))
    }

    @Test
    fun viewPagerIgnoresSwipesUntilPagingIsEnabled() {
        val pager = CustomViewPager(context, Robolectric.buildAttributeSet().build())
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = View(context).also { container.addView(it) }
        }
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        assertFalse(pager.onInterceptTouchEvent(down))
        assertFalse(pager.onTouchEvent(down))
        pager.setPagingEnabled(true)
        assertTrue(pager.onTouchEvent(down))
    }
}
