/*
 * Forwards init, resume and pause to TeaAgent unchanged, returning whatever its methods return.
 */
package com.cybefen.rxhj

import android.content.Context

import com.tea.agent.TeaAgent

object TeaAgentUtil {

    fun init(context: Context) = TeaAgent.init(context)

    fun onResume(context: Context) = TeaAgent.onResume(context)

    fun onPause(context: Context) = TeaAgent.onPause(context)
}
