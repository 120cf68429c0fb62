/*
 * Game settings: the URL to load plus IDs that WebActivity sends as headers.
 */
package com.cybefen.rxhj.bean

data class GameConfig(
    val client: String,
    val landing_page_id: String,
    val plan_id: String,
    val Gameurl: String?
)
