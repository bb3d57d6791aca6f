package com.galreren.flutter_CloudStation

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app as its launcher does and plays the Dart side of one call on "flutter_native". */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherAnswersFlutterOnItsChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var answer: Any? = null
        activity.flutterEngine!!.dartExecutor.invokeFromDart("flutter_native",
            MethodCall("getlocation_by_android", null), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun notImplemented() { answer = "notImplemented" }
            })
        assertEquals(mapOf("lat" to 0.0, "lon" to 0.0), answer)
    }
}
