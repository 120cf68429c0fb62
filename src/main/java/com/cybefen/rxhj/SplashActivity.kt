/*
 * Launch screen that hides the navigation bar, asks for the phone-state permission through
 * EasyPermissions, then hands off to WebActivity. Whether the user grants or denies it, the flow
 * ends in goNext. goNext starts WebActivity and finishes the splash, so back does not return here.
 * Results from the system dialog are forwarded to EasyPermissions, which calls back into this
 * class through the annotation or the callbacks.
 */
package com.cybefen.rxhj

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cybefen.rxhj.utils.hideSystemNavigationBar

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : Activity(), EasyPermissions.PermissionCallbacks {

    companion object {
        var splashActivity: SplashActivity? = null
        const val REQUEST_PHONE_STATE_CODE = 1
        const val RATIONALE = "为了能够正常体验游戏，请允许获取读取手机状态权限"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        hideSystemNavigationBar(window)
        requiresPhoneStatePermission()
    }

    /**
     * After a grant with request code 1, EasyPermissions calls this method again; it now finds the
     * permission and calls goNext.
     */
    @AfterPermissionGranted(REQUEST_PHONE_STATE_CODE)
    private fun requiresPhoneStatePermission() {
        val perms = Manifest.permission.READ_PHONE_STATE

        if (EasyPermissions.hasPermissions(this, perms)) {
            goNext()
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    RATIONALE,
                    REQUEST_PHONE_STATE_CODE,
                    perms
            )
        }
    }

    private fun goNext() {
        startActivity(Intent(this, WebActivity::class.java))
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this as receiver lets EasyPermissions dispatch to the callbacks below and to the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A denial still proceeds, so the game opens without phone-state access.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        goNext()
    }

    /**
     * Left empty because the annotated requiresPhoneStatePermission already calls goNext after a grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }
}
