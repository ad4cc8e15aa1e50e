package com.dalveren.app.domain.data

import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon

/**
 * Reading the optional fields of the server's messages: an absent number reads as 0 and an absent
 * flag as false; and the account fields of a login response.
 */
object NotificationCategories {

    @JvmStatic
    fun toLong(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun safeInt(value: Int?): Int = value ?: 0

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /** Seconds the server clock is ahead of this device's ([serverTime] absent: none). */
    @JvmStatic
    fun computeOffset(serverTime: Int?, localTime: Int): Int = if (serverTime == null) 0 else serverTime - localTime

    /** The signed-in account of a login response: its user id and token. */
    @JvmStatic
    fun fillUserInfo(response: ResponseCommon, userInfo: UserInfo) {
        userInfo.userId = toLong(response.userid)
        userInfo.token = response.token
    }
}
