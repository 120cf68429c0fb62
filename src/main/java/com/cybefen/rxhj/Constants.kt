/*
 * Top-level constants for the platform login endpoint and a referrer URL prefix.
 */
package com.cybefen.rxhj

/*********************************平台参数*****************************************/
const val LOGIN_URL = "https://api.game-platform.example/Login"
const val REFERER_URL = "https://portal.game-platform.example/mobile.php/?s=Game/open_game/game_id/"
