/*
 * Shows a list of image addresses as full-size pages in a Gallery, one MyImageView per page.
 * getView turns each address into a sized request through ImageUrl using the stored screen size.
 * Glide then fetches a bitmap that the listener hands to the view on the main thread. Built pages
 * are kept in a list that is pruned of detached views on every call, and setData swaps the list
 * and asks the gallery to rebuild.
 */
package com.galreren.flutter_CloudStation.customView.GigPicView

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Gallery
import app.config.AppConfig
import app.util.ImageUrl
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galreren.flutter_CloudStation.application.MyApplication
import android.graphics.Bitmap

class GalleryAdapter(private val context: Context, mItems: ArrayList<String>?) : BaseAdapter() {
    private val imageViews = ArrayList<MyImageView>()
    /**
     * A null list from the caller becomes an empty one, so getCount starts at 0 and getItem has a
     * list to index.
     */
    private var mItems: List<String?>? = mItems ?: ArrayList()
    /**
     * The screen size is read once here with 0 as fallback, but getView reads the same keys again
     * with its own 1080 and 1920 fallbacks and does not use these fields.
     */
    internal var windowWidth = MyApplication.prefs.getInt(AppConfig.widthKey, 0)
    internal var windowHeight = MyApplication.prefs.getInt(AppConfig.heightKey, 0)
    override fun getItem(position: Int): Any? {
        return mItems!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (mItems != null) mItems!!.size else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every call creates a new view; center returns at once here
        // because the view has no bitmap yet.
        val myImageView = MyImageView(context)
        myImageView.layoutParams = Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        myImageView.center(true, true)
        val imgUrl = mItems!![position]
        // A null entry yields an empty page with no request and is not added to imageViews.
        if (imgUrl != null) {
            val windowWidth = MyApplication.prefs.getInt(AppConfig.widthKey, 1080)
            val windowHeight = MyApplication.prefs.getInt(AppConfig.heightKey, 1920)

            val url = ImageUrl.buildImageUrl(imgUrl, width = windowWidth, height = windowHeight)
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            // Returning false lets Glide go on with its own failure handling, and
                            // the page stays blank.
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            ToastUtils.log("下载回调","成功$resource")
                            // The bitmap is set only in this callback, because submit() loads
                            // without a target and never draws into the view; it calls back on
                            // Glide's thread, so the view is set on the main thread.
                            myImageView.post { myImageView.setImageBitmap(resource) }
                            return false
                        }

                    })
                    .submit()

            myImageView.tag = url
            // Pages the gallery has let go of are dropped first, so the list keeps no bitmap that
            // is no longer shown.
            imageViews.removeAll { it.parent == null }
            if (!imageViews.contains(myImageView)) imageViews.add(myImageView)
        }
        return myImageView
    }

    fun setData(data: List<String?>) {
        mItems = data
        notifyDataSetChanged()
    }
}
