/*
 * Full-screen activity that pages through a list of image strings in a gallery, opening at a given
 * index. onCreate reads the "ImgList" and "position" extras, stores the screen size in companion
 * fields, then setViews wires the adapter, the starting selection and a gesture detector. Double
 * taps on the selected view zoom it in or out.
 */
package com.galreren.flutter_CloudStation.customView.GigPicView

import android.app.Activity
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.AdapterView

import com.galreren.flutter_CloudStation_LiuZhou.R

class PictureViewFra : Activity() {
    private var gallery: PicGallery? = null
    private var adapter: GalleryAdapter? = null
    private var mTweetShow = false
    /**
     * Filled from intent extras in onCreate, before setViews reads them.
     */
    internal var list: ArrayList<String>? = null
    internal var position: Int = 0

    private fun setViews() {

        gallery = findViewById<PicGallery>(R.id.pic_gallery)
        gallery!!.setVerticalFadingEdgeEnabled(false)
        gallery!!.setHorizontalFadingEdgeEnabled(false)
        // Routes the gallery's touch events to MySimpleGesture so double taps reach onDoubleTap.
        gallery!!.setDetector(GestureDetector(this, MySimpleGesture()))
        adapter = GalleryAdapter(this, list)
        gallery!!.adapter = adapter
        // Runs after the adapter is set, so the index refers to the loaded list.
        gallery!!.setSelection(position)
        // Returning false leaves long clicks unconsumed.
        gallery!!.setOnItemLongClickListener(AdapterView.OnItemLongClickListener { _, _, _, _ ->
            false
        })
    }

    fun getAdapter(): GalleryAdapter? {
        return adapter
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.applayout_bigpicture_view)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Set before setViews, so anything reading these shared fields sees the current display
        // size.
        screenWidth = window.windowManager.defaultDisplay.width
        screenHeight = window.windowManager.defaultDisplay.height
        // Both lines throw if the extras are absent; "position" must hold an Int.
        list = intent.extras!!.get("ImgList") as ArrayList<String>?
        position = intent.extras!!.get("position") as Int
        setViews()
        setListeners()
    }

    private fun setListeners() {
    }

    inner class MySimpleGesture : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return true
        }

        // Toggles between minimum and maximum zoom on the selected image
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val view = gallery!!.selectedView
            // Only MyImageView views react; any other view is ignored but the tap still counts as
            // handled.
            if (view is MyImageView) {
                // A scale exactly at miniZoom counts as zoomed out and jumps to maxZoom.
                if (view.getScale() > view.miniZoom) {
                    view.zoomTo(view.miniZoom)
                } else {
                    view.zoomTo(view.maxZoom)
                }
            }
            return true
        }
    }

    companion object {
        private val TAG = "PictureViewFra"
        var screenWidth = 0
        var screenHeight = 0
    }

}
