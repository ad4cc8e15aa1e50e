/*
 * Holds nullable text fields describing one flagged app, all defaulting to null, with a toString
 * that lists each field.
 */
package com.dalveren.dalnezo.auth.shpssdk

data class AntiAppInfo(
    val name: String? = null,
    val pkgname:String? = null,
    val source:String? = null,
    val state: String? = null,
    val type: String? = null
) {

    override fun toString(): String {
        return "AntiAppInfo(name=$name, pkgname=$pkgname, source=$source, state=$state, type=$type)"
    }
}
