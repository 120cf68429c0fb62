/*
 * Holds a numeric code, a message and a Data payload with uid and url.
 */
package com.cybefen.rxhj.bean

data class UserInfo(val code: Int, val data: Data, val msg: String)
