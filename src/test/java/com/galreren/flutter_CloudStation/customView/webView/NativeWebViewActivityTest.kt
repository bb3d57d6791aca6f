package com.galreren.flutter_CloudStation.customView.webView

import android.content.Intent
import android.os.Looper
import app.config.AppConfig
import com.galreren.flutter_CloudStation.customView.CustomProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The web screen's use of the base screen: its loading dialog and its login/logout receiver. */
@RunWith(RobolectricTestRunner::class)
class NativeWebViewActivityTest {

    private val url = "http://127.0.0.1/page"
    private val controller = Robolectric.buildActivity(NativeWebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NativeWebViewActivity::class.java).putExtra("url", url)).setup()
    private val webView = controller.get().webView

    @Test
    fun loadingDialogShowsWhileThePageLoads() {
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, url, null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is CustomProgressDialog && dialog.isShowing)
        client.onPageFinished(webView, url)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loginOrLogoutReloadsThePageOnceOnResume() {
        for ((reloads, action) in listOf(AppConfig.loginKey, AppConfig.quitKey).withIndex()) {
            controller.pause()
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            controller.resume()
            assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
            controller.pause().resume()
            assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
        }
    }
}
