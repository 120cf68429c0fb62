// Stand-in for the Tea analytics SDK, an outside service: it sends nothing and only records the calls.
package com.tea.agent

import android.content.Context

object TeaAgent {

    val calls = mutableListOf<String>()

    fun init(context: Context) { calls += "init" }

    fun onResume(context: Context) { calls += "onResume" }

    fun onPause(context: Context) { calls += "onPause" }
}
