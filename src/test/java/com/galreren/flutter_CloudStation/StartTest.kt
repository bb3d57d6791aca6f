package com.galreren.flutter_CloudStation

import android.Manifest
import app.config.AppConfig
import com.galreren.flutter_CloudStation.application.MyApplication
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

const val NOT_IMPLEMENTED = "notImplemented"

/** Plays the Dart side: sends a call on "flutter_native" and returns every answer it got. */
fun MainActivity.callFromDart(method: String, arguments: Any? = null): List<Any?> {
    val answers = ArrayList<Any?>()
    flutterEngine!!.dartExecutor.invokeFromDart("flutter_native", MethodCall(method, arguments),
        object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun notImplemented() { answers.add(NOT_IMPLEMENTED) }
        })
    return answers
}

/** Starts the app as its launcher does. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun launcherAnswersFlutterOnItsChannel() {
        val activity = start()
        assertEquals(listOf(mapOf("lat" to 0.0, "lon" to 0.0)), activity.callFromDart("getlocation_by_android"))
        // The application stored the screen size that ImageUrl and GalleryAdapter read.
        val metrics = activity.resources.displayMetrics
        assertEquals(metrics.widthPixels, MyApplication.prefs.getInt(AppConfig.widthKey, 0))
        assertEquals(metrics.heightPixels, MyApplication.prefs.getInt(AppConfig.heightKey, 0))
    }

    @Test
    fun asksForLocationPermissionOnlyWhenItLacksIt() {
        val request = shadowOf(start()).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)

        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertNull(shadowOf(start()).lastRequestedPermission)
    }
}
