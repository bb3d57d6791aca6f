package com.galreren.flutter_CloudStation.customView.GigPicView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Gallery

/**
 * 大图浏览的Gallery，触摸事件同时交给设置的手势检测器
 */
class PicGallery(context: Context, attrs: AttributeSet?) : Gallery(context, attrs) {

    private var detector: GestureDetector? = null

    fun setDetector(detector: GestureDetector) {
        this.detector = detector
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
