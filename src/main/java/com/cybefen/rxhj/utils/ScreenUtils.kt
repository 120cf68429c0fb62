/*
 * Overwrites all system UI visibility flags, so any flag set earlier is cleared.
 */
package com.cybefen.rxhj.utils

import android.view.View
import android.view.Window

/** Hides the navigation bar (immersive). */
fun hideSystemNavigationBar(window: Window) {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}
