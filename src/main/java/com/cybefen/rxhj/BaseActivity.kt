/*
 * Base for activities that host a WebView. It keeps the screen on, pauses and resumes the WebView
 * from getWv with the activity lifecycle, and asks for confirmation before closing on back. The
 * isOnPause flag links onPause to the next onResume.
 */
package com.cybefen.rxhj

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.webkit.WebView

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Subclasses return the WebView that onPause and onResume control.
     */
    abstract fun getWv(): WebView  //必须实现
    /**
     * Set only after a successful pause, so onResume resumes only a WebView that this class
     * paused.
     */
    private var isOnPause = false

    internal var REFERER_URL = "https://portal.game-platform.example/mobile.php/?s=Game/open_game/game_id/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        try {
            if (isOnPause) {
                // The first onResume after creation skips this, since isOnPause starts false.
                getWv().javaClass.getMethod("onResume").invoke(getWv()) //恢复webview
                isOnPause = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Lookup or call failures are printed and swallowed, and isOnPause then stays
            // unchanged.
            getWv().javaClass.getMethod("onPause").invoke(getWv()) //暂停webview
            isOnPause = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back never leaves directly; the neutral button just closes the dialog and the game goes on.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
                .setTitle("退出游戏")
                .setMessage("你确定退出游戏吗？")
                .setPositiveButton("确定退出") { _, _ ->
                    finish()
                    // Ends the whole process after finish, not just this activity.
                    System.exit(0)
                }
                .setNeutralButton("暂不退出", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {

                    }
                })
                .show()
    }
}
