/*
 * A pull-to-refresh header that inflates its own layout and shows a status label, which the swipe
 * library's trigger callbacks (prepare, release, refresh, complete, reset) overwrite with a fixed
 * text for each phase. Every constructor calls init, which must run before any callback, because
 * each callback dereferences refreshTv with !!. Drag progress is only logged and never shown.
 */
package com.galreren.flutter_CloudStation.customView.pullToRefresh

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi

import app.util.ToastUtils

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger
import com.aspsine.swipetoloadlayout.SwipeTrigger

import com.galreren.flutter_CloudStation_LiuZhou.R

/**
 * 自定义刷新布局
 *
 */
class CustomRefreshView : LinearLayout, SwipeTrigger, SwipeRefreshTrigger {
    private var view: View? = null
    private var lp: LinearLayout.LayoutParams? = null
    private var refreshTv: TextView? = null
    constructor(context: Context) : super(context) {
       init()
    }
    /**
     * Adds the inflated header full-width with wrap-content height and centered gravity, then
     * caches its label so the callbacks can update it without looking it up again.
     */
    private fun init() {

        lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp!!.gravity = Gravity.CENTER
        view =View.inflate(context, R.layout.applayout_custom_swipehead, null)
        addView(view, lp)

        refreshTv=view!!.findViewById<TextView>(R.id.refresh_tv)

    }
    override fun onComplete() {
        refreshTv!!.text = "完成"
    }

    /**
     * Only logs the scroll distance and flags on each drag step; the label keeps whatever the last
     * phase callback set.
     */
    override fun onMove(yScrolled: Int, isComplete: Boolean, automatic: Boolean) {
        ToastUtils.log("下拉刷新","yScrolled:$yScrolled isComplete:$isComplete automatic:$automatic")
    }

    override fun onPrepare() {
        refreshTv!!.text = "准备"
    }

    override fun onRefresh() {
        refreshTv!!.text = "正在刷新"
    }

    override fun onRelease() {
        refreshTv!!.text = "正在释放"
    }

    override fun onReset() {
        refreshTv!!.text = "重置"
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        init()
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes) {
        init()
    }


}
