/*
 * Records how the app was launched: the type stays "icon" with an empty link until setStartFrom,
 * or its deeplink or notification shortcut, marks it as set.
 */
package com.dalveren.luban.common.utils.page

import com.dalveren.luban.base.logger.LLog

object StartFromUtils {
    @Volatile
    var hasStartFrom = false
    @Volatile
    var startFromType = "icon"
    @Volatile
    var startFromLink = ""

    /**
     * The three volatile writes happen one after another, so a reader on another thread may see
     * hasStartFrom true alongside the previous type or link.
     */
    fun setStartFrom(type: String, link: String) {
        hasStartFrom = true
        startFromType = type
        startFromLink = link
        LLog.info("StartFromUtil", "Set App Start From [$type][$link]")
    }


    @JvmStatic
    fun setDeeplinkStartFrom(link: String) {
        setStartFrom("deeplink", link)
    }

    @JvmStatic
    fun setNotificationStartFrom(link: String) {
        setStartFrom("notification", link)
    }
}
