/*
 * Immutable user ID and URL pair, carried as UserInfo's data field.
 */
package com.cybefen.rxhj.bean

data class Data(val uid: String, val url: String)
