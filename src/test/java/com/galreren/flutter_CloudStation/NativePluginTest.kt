package com.galreren.flutter_CloudStation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import com.galreren.flutter_CloudStation.customView.webView.NativeWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Flutter's calls on "flutter_native", through NativePlugin as MainActivity registers it. */
@RunWith(RobolectricTestRunner::class)
class NativePluginTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity = run {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun toWebViewOpensThePageAndAnswers() {
        val args = mapOf("url" to "http://127.0.0.1/page", "sessionId" to "s1", "timestamp" to "t1", "shopPath" to "p1")
        assertEquals(listOf(null), activity.callFromDart("toWebView", args))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NativeWebViewActivity::class.java.name, intent.component!!.className)
        args.forEach { (key, value) -> assertEquals(value, intent.getStringExtra(key)) }

        val web = Robolectric.buildActivity(NativeWebViewActivity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1/page", shadowOf(web.webView).lastLoadedUrl)
        assertTrue(web.backRv.performClick())
        assertTrue(web.isFinishing)
    }

    @Test
    fun updateLinkOpensOnlyAGivenLink() {
        activity.callFromDart("flutter_updata_by_android", mapOf("updateLink" to ""))
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.callFromDart("flutter_updata_by_android", mapOf("updateLink" to "http://127.0.0.1/app.apk", "msg" to "new"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://127.0.0.1/app.apk"), intent.data)
    }

    @Test
    fun locationAnswersTheLastKnownFix() {
        assertEquals(listOf(mapOf("lat" to 0.0, "lon" to 0.0)), activity.callFromDart("getlocation_by_android"))

        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = 24.3
        fix.longitude = 109.4
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        assertEquals(listOf(mapOf("lat" to 24.3, "lon" to 109.4)), activity.callFromDart("getlocation_by_android"))
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        assertEquals(listOf(NOT_IMPLEMENTED), activity.callFromDart("unknown"))
    }
}
