/*
 * Hosts the game in the layout's WebView. At creation it reads the game config and sets up the
 * WebView through ShWebView's builder. The builder adds request headers with config IDs and device
 * identifiers and a JavaScript bridge. TeaAgentUtil is then initialised. Lifecycle overrides call
 * BaseActivity first, so the WebView is paused or resumed before TeaAgentUtil is notified.
 */
package com.cybefen.rxhj

import android.os.Bundle
import android.webkit.WebView

import com.cybefen.rxhj.bean.GameConfig
import com.cybefen.rxhj.utils.DeviceUtils
import com.cybefen.rxhj.utils.hideSystemNavigationBar
import com.cybefen.rxhj.utils.readConfig
import com.cybefen.rxhj.webview.JavaScriptInterface
import com.cybefen.rxhj.webview.ShWebView

class WebActivity : BaseActivity() {

    override fun getWv(): WebView {
        return findViewById(R.id.wv)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // initWebview accepts a null config, so a failed read still builds the WebView.
        initWebview(readConfig(this))
        TeaAgentUtil.init(this)
    }

    override fun onResume() {
        super.onResume()
        TeaAgentUtil.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        TeaAgentUtil.onPause(this)
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change, hiding the navigation bar again whenever focus shifts.
        hideSystemNavigationBar(window)
    }

    private fun initWebview(gameConfig: GameConfig?) {
        ShWebView.Builder()
            .webView(getWv())
            .url(gameConfig?.Gameurl ?: "") //加载链接
            .addHeader("landingpageid", gameConfig?.landing_page_id) // id
            .addHeader("planid", gameConfig?.plan_id)// plan_id
            .addHeader("uniqueId", DeviceUtils.getUniqueId(this))
            .addHeader("IMEI", DeviceUtils.getImei1(this)) //IMEI
            .addHeader("IMEI2", DeviceUtils.getImei2(this)) //IMEI2
            .addHeader("MEID", DeviceUtils.getMeid(this))
            .addHeader("client", gameConfig?.client)
            .addHeader("ANDROIDID", DeviceUtils.getAndroidID(this))
            .addHeader("VERSION", "1.0.0")
            .addJavaScriptInterface(JavaScriptInterface(this), "custom")
            .build()
    }

}
