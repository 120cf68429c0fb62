/*
 * Configures a WebView in one step: the builder collects the target view, URL, headers and
 * JavaScript objects, and build applies them all and starts the load.
 */
package com.cybefen.rxhj.webview

import android.webkit.WebView
import android.webkit.WebViewClient

class ShWebView {

    /** Sets the WebView up and loads the page; a null header value is not sent. */
    class Builder {
        /**
         * Must be set before build, otherwise reading the uninitialised lateinit field throws.
         */
        private lateinit var webView: WebView
        private var url = ""
        private val headers = HashMap<String, String>()
        private val interfaces = HashMap<String, Any>()

        fun webView(webView: WebView) = apply { this.webView = webView }

        fun url(url: String) = apply { this.url = url }

        /**
         * A repeated name keeps the last non-null value, and a null value leaves any earlier value
         * in place.
         */
        fun addHeader(name: String, value: String?) = apply { if (value != null) headers[name] = value }

        fun addJavaScriptInterface(obj: Any, name: String) = apply { interfaces[name] = obj }

        /**
         * Interfaces are added before loadUrl because a WebView exposes them to pages only from
         * its next load.
         */
        fun build() {
            webView.settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.webViewClient = WebViewClient()
            interfaces.forEach { (name, obj) -> webView.addJavascriptInterface(obj, name) }
            webView.loadUrl(url, headers)
        }
    }
}
