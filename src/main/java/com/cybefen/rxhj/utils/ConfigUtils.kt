/*
 * Builds a GameConfig from a JSON asset, treating any failure to open, read or parse it as no
 * config.
 */
package com.cybefen.rxhj.utils

import android.content.Context

import com.cybefen.rxhj.bean.GameConfig

import org.json.JSONObject

/** Reads the asset game_config.json; null where it is missing or unreadable. */
fun readConfig(context: Context): GameConfig? {
    return try {
        val json = JSONObject(context.assets.open("game_config.json").bufferedReader().use { it.readText() })
        // client, landing_page_id and plan_id are required, so a missing key throws and yields
        // null; Gameurl becomes null whether absent or JSON null.
        GameConfig(json.getString("client"), json.getString("landing_page_id"), json.getString("plan_id"),
            if (json.isNull("Gameurl")) null else json.getString("Gameurl"))
    } catch (e: Exception) {
        null
    }
}
