/*
 * Application subclass holding three private string fields; startup only runs the base onCreate.
 */
package com.cybefen.rxhj

import android.app.Application

class App: Application(){
    private val jiuwanAppId: String = "" // 游戏联运ID
    private val cybeFenId: String = "" // 游戏联运ID
    private val jiuwanAppKey: String = "" // 游戏密钥

    override fun onCreate() {
        super.onCreate()
    }
}
