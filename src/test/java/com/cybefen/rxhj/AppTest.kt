/*
 * Robolectric tests for the launch flow and the game screen: SplashActivityTest drives each
 * permission path from launcher start to WebActivity, and WebActivityTest checks the WebView load,
 * lifecycle forwarding, back dialog and immersive mode. Phone values are seeded on the telephony
 * shadow before the lazily built activity is created, and TeaAgent's recorded calls are reset
 * before each test because the object keeps them across tests.
 */
package com.cybefen.rxhj

import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Looper
import android.provider.Settings.Secure
import android.telephony.TelephonyManager
import android.view.*
import android.webkit.WebView
import com.cybefen.rxhj.utils.DeviceUtils
import com.cybefen.rxhj.utils.readConfig
import com.cybefen.rxhj.webview.JavaScriptInterface
import com.tea.agent.TeaAgent
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

/**
 * Tests only the HIDE_NAVIGATION bit; other visibility bits are ignored.
 */
private fun navigationHidden(activity: Activity) =
    activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0

/**
 * Runs work posted to the main looper, so dialog clicks and posted steps finish before the next
 * assertion.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun start(): SplashActivity {
        val intent = getApplication().packageManager.getLaunchIntentForPackage("com.cybefen.rxhj")!!
        // Starts whatever activity the launcher intent names and casts it, so a launcher that is
        // not SplashActivity fails the test; setup() runs create, start and resume.
        return buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get() as SplashActivity
    }

    private fun assertGameOpened(splash: SplashActivity, result: Int? = null) {
        // With a result, first delivers it under request code 1; either way WebActivity must be
        // the next started activity and the splash must be finishing.
        result?.let { splash.onRequestPermissionsResult(1, arrayOf(READ_PHONE_STATE), intArrayOf(it)) }
        assertEquals(WebActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun launcherIntentStartsSplash() {
        val splash = start()
        // Expects the custom App class, immersive mode and exactly one content child.
        assertTrue(splash.application is App && navigationHidden(splash) &&
            splash.findViewById<ViewGroup>(android.R.id.content).childCount == 1)
    }

    @Test
    fun permissionHeld() {
        // Granted before launch, so no request is made and the game opens straight away.
        shadowOf(getApplication()).grantPermissions(READ_PHONE_STATE)
        assertGameOpened(start())
    }

    @Test
    fun permissionRequestedWithRationale() {
        // With a rationale due, a dialog comes first, and the request with code 1 is made only
        // after its positive button, while the splash stays open awaiting the result.
        shadowOf(getApplication().packageManager).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true)
        val splash = start()
        val rationale = getLatestAlertDialog()
        assertEquals(SplashActivity.RATIONALE, shadowOf(rationale).message)
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(READ_PHONE_STATE), request.requestedPermissions.toList())
        assertTrue(request.requestCode == 1 && !splash.isFinishing)
    }

    @Test
    fun grantOpensGame() {
        val splash = start()
        // Grants on the shadow before delivering the result, so the app's permission state agrees
        // with the granted result.
        shadowOf(getApplication()).grantPermissions(READ_PHONE_STATE)
        assertGameOpened(splash, PackageManager.PERMISSION_GRANTED)
    }

    @Test
    fun denialOpensGame() = assertGameOpened(start(), PackageManager.PERMISSION_DENIED)
}

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * Shadow of the telephony service, used to seed the values DeviceUtils reads.
     */
    private val phone = shadowOf(getApplication().getSystemService(TelephonyManager::class.java))
    /**
     * Lazy, so setUp and each test can seed phone state before first access creates and resumes
     * the activity.
     */
    private val controller by lazy { buildActivity(WebActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val wv by lazy { shadowOf(activity.findViewById<WebView>(R.id.wv)) }

    @Before
    fun setUp() {
        // TeaAgent is a singleton whose call list would otherwise carry over from earlier tests.
        TeaAgent.calls.clear()
        phone.setImei(0, "861")
        phone.setImei(1, "862")
        phone.setMeid("A10")
        Secure.putString(getApplication().contentResolver, Secure.ANDROID_ID, "a1b2")
    }

    @Test
    fun gamePage() {
        assertEquals("https://portal.game-platform.example/mobile.php/?s=Game/open_game/game_id/1", wv.lastLoadedUrl)
        // Headers combine the config asset, the values seeded in setUp and the app version;
        // uniqueId is read back because it is random per install.
        assertEquals(mapOf("landingpageid" to "1", "planid" to "1", "client" to "android", "IMEI" to "861",
            "IMEI2" to "862", "MEID" to "A10", "ANDROIDID" to "a1b2", "VERSION" to "1.0.0",
            "uniqueId" to DeviceUtils.getUniqueId(activity)), wv.lastAdditionalHttpHeaders)
        assertTrue(wv.getJavascriptInterface("custom") is JavaScriptInterface)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // Setup must record exactly init then onResume, in that order.
        assertEquals(listOf("init", "onResume"), TeaAgent.calls)
    }

    @Test
    fun phoneValuesEmptyWhenRefused() {
        // Set before the lazy activity is built, so every phone read raises SecurityException and
        // becomes an empty string.
        phone.setReadPhoneStatePermission(false)
        assertEquals(listOf("", "", ""), listOf("IMEI", "IMEI2", "MEID").map { wv.lastAdditionalHttpHeaders[it] })
    }

    @Test
    fun missingConfigIsNull() = assertNull(readConfig(object : ContextWrapper(getApplication()) {
        // The system resources' assets lack game_config.json, so opening it fails and readConfig
        // returns null.
        override fun getAssets() = Resources.getSystem().assets
    }))

    @Test
    fun pauseAndResumeReachWebView() {
        // Setup's first resume does not resume the WebView; a pause and a later resume do, and the
        // pause is also the last call reported to TeaAgent.
        assertFalse(wv.wasOnResumeCalled())
        controller.pause()
        assertTrue(wv.wasOnPauseCalled() && TeaAgent.calls.last() == "onPause")
        controller.resume()
        assertTrue(wv.wasOnResumeCalled())
    }

    @Test
    fun backShowsExitDialog() {
        // Back opens an exit dialog instead of finishing; its neutral button dismisses it and the
        // activity keeps running.
        activity.onBackPressed()
        assertEquals("退出游戏", shadowOf(getLatestAlertDialog()).title)
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertFalse(getLatestAlertDialog().isShowing || activity.isFinishing)
    }

    @Test
    fun focusHidesNavigationBar() {
        // Clearing the flags first proves that regaining focus reapplies immersive mode.
        activity.window.decorView.systemUiVisibility = 0
        activity.onWindowFocusChanged(true)
        assertTrue(navigationHidden(activity))
    }
}
