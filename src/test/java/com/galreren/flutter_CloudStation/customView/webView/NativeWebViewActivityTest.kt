package com.galreren.flutter_CloudStation.customView.webView

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.config.AppConfig
import com.galreren.flutter_CloudStation.base.BaseMvcActivity
import com.galreren.flutter_CloudStation.customView.CustomProgressDialog
import com.galreren.flutter_CloudStation_LiuZhou.R
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast

/** The web screen and the base screen under it. */
@RunWith(RobolectricTestRunner::class)
class NativeWebViewActivityTest {

    private val url = "http://127.0.0.1/page"
    private val controller = Robolectric.buildActivity(NativeWebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NativeWebViewActivity::class.java).putExtra("url", url)).setup()
    private val activity = controller.get()
    private val webView = activity.webView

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

    @Test
    fun defaultHeaderSitsBelowALightStatusBarAndScreensSlide() {
        val height = activity.resources.getDimensionPixelSize(R.dimen.toolbar_height)
        assertTrue(activity.toolbar is Toolbar && activity.toolbar.isShown)
        assertEquals(height, activity.toolbar.layoutParams.height)
        assertEquals(height, (webView.layoutParams as FrameLayout.LayoutParams).topMargin)
        assertEquals(activity.getColor(R.color.windowBackground), activity.window.statusBarColor)
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.window.decorView.systemUiVisibility)

        activity.startActivityHasAnim(Intent(Intent.ACTION_VIEW))
        assertEquals(R.anim.activity_enter_slid_anim, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.activity_extis_slid_anim, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        activity.overridePendingTransition(0, 0)
        activity.finishHasAnim()
        assertTrue(activity.isFinishing)
        assertEquals(R.anim.activity_enter_slid_anim, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.activity_extis_slid_anim, shadowOf(activity).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun firstBackPressWarnsAndTheWarningExpires() {
        activity.setCanExit(true)
        // Only one press: a second one within two seconds ends the process.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(true, BaseMvcActivity.isExit)
        val end = System.currentTimeMillis() + 3000
        while (BaseMvcActivity.isExit == true && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(false, BaseMvcActivity.isExit)
    }

    @Test
    fun checkPermissionsRequestsWhatIsMissingAndADenialOffersSettings() {
        val camera = arrayOf(Manifest.permission.CAMERA)
        assertFalse(activity.checkPermissions(camera))
        assertArrayEquals(camera, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*camera)
        assertTrue(activity.checkPermissions(camera))

        shadowOf(activity).clearNextStartedActivities()
        activity.onRequestPermissionsResult(0, camera, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.action)
        assertEquals(Uri.parse("package:" + activity.packageName), intent.data)
    }
}
