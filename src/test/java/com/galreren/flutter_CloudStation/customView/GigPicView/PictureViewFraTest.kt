package com.galreren.flutter_CloudStation.customView.GigPicView

import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.galreren.flutter_CloudStation.LocalServer
import com.galreren.flutter_CloudStation.idleUntil
import com.galreren.flutter_CloudStation_LiuZhou.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import javax.imageio.ImageIO

/** The picture viewer and the zoom rules of its MyImageView. */
@RunWith(RobolectricTestRunner::class)
class PictureViewFraTest {

    private fun png(): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", out)
        return out.toByteArray()
    }

    private fun tap(gallery: PicGallery, downTime: Long) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            gallery.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, action, 100f, 100f, 0))
        }
    }

    @Test
    fun showsTheChosenPictureAndDoubleTapTogglesZoom() {
        val server = LocalServer(mapOf("a.png" to (200 to png()), "b.png" to (200 to png())))
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureViewFra::class.java)
            .putExtra("ImgList", arrayListOf(server.url + "a.png", server.url + "b.png"))
            .putExtra("position", 1)
        val activity = Robolectric.buildActivity(PictureViewFra::class.java, intent).setup().get()
        val gallery = activity.findViewById<PicGallery>(R.id.pic_gallery)!!
        assertEquals(2, activity.getAdapter()!!.count)
        assertEquals(1, gallery.selectedItemPosition)
        val image = gallery.selectedView as MyImageView
        idleUntil { image.image != null && image.miniZoom > 0f }
        server.stop()

        val start = SystemClock.uptimeMillis()
        tap(gallery, start)
        tap(gallery, start + 150)
        assertEquals(image.maxZoom, image.getScale(), 0.01f)
        tap(gallery, start + 1000)
        tap(gallery, start + 1150)
        assertEquals(image.miniZoom, image.getScale(), 0.01f)
    }

    @Test
    fun pagesScrolledPastAreReleased() {
        val server = LocalServer((0 until 6).associate { "$it.png" to (200 to png()) })
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureViewFra::class.java)
            .putExtra("ImgList", ArrayList((0 until 6).map { server.url + "$it.png" }))
            .putExtra("position", 0)
        val activity = Robolectric.buildActivity(PictureViewFra::class.java, intent).setup().get()
        val gallery = activity.findViewById<PicGallery>(R.id.pic_gallery)!!
        val first = WeakReference(gallery.selectedView as MyImageView)
        for (page in 1 until 6) {
            gallery.setSelection(page)
            idleUntil { (gallery.selectedView as MyImageView).image != null }
        }
        server.stop()
        idleUntil { System.gc(); first.get() == null }
    }

    @Test
    fun zoomStaysBetweenFittedAndMaximumAndBackResetsIt() {
        val image = MyImageView(RuntimeEnvironment.getApplication())
        image.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
        image.layout(0, 0, 400, 400)
        assertEquals(2f, image.miniZoom, 0.001f)
        assertEquals(40f, image.maxZoom, 0.001f)

        repeat(30) { image.zoomIn() }
        val top = image.getScale()
        assertTrue(top >= image.maxZoom && top < image.maxZoom * 1.25f)
        repeat(30) { image.zoomOut() }
        assertEquals(image.miniZoom, image.getScale(), 0.001f)

        image.zoomTo(1000f)
        assertEquals(image.maxZoom, image.getScale(), 0.001f)
        image.zoomTo(0.01f)
        assertEquals(image.miniZoom, image.getScale(), 0.001f)

        image.zoomTo(10f)
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(image.onKeyDown(KeyEvent.KEYCODE_BACK, down))
        val up = KeyEvent.changeFlags(KeyEvent.changeAction(down, KeyEvent.ACTION_UP), KeyEvent.FLAG_TRACKING)
        assertTrue(image.onKeyUp(KeyEvent.KEYCODE_BACK, up))
        assertEquals(image.miniZoom, image.getScale(), 0.001f)
    }
}
