package com.cybefen.rxhj.webview

import android.app.Activity

/** The page's "custom" object; it calls no method of it yet. */
class JavaScriptInterface(val activity: Activity)
