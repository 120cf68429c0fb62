/*
 * Gathers device identifiers for the game page, turning each null phone reading or permission
 * refusal into an empty string, while the unique id is generated once and kept in preferences.
 */
package com.cybefen.rxhj.utils

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

/** Phone values are empty where the system refuses them. */
object DeviceUtils {

    fun getUniqueId(context: Context): String {
        // The first call stores a random UUID under uniqueId, so later calls in the same install
        // return that value.
        val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return prefs.getString("uniqueId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("uniqueId", it).apply() }
    }

    fun getImei1(context: Context) = phone(context) { it.getImei(0) }

    fun getImei2(context: Context) = phone(context) { it.getImei(1) }

    fun getMeid(context: Context) = phone(context) { it.meid }

    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Shared by the three phone readers; a SecurityException, as when READ_PHONE_STATE is not
     * held, and a null reading both give an empty string, while other exceptions still propagate.
     */
    private fun phone(context: Context, read: (TelephonyManager) -> String?) = try {
        read(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager) ?: ""
    } catch (e: SecurityException) {
        ""
    }
}
