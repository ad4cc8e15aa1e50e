/*
 * Immutable data passed along the login observable chain: the raw response, the login method, and
 * nullable flags about it.
 */
package com.dalveren.app.network.processors.login.usecase

import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon

data class LoginResponse(
    val oriResponse: ResponseCommon,
    val loginMethod: Int,
    val isSwitchAccountLoginRes: Boolean?,
    val isNewLoginRes: Boolean?,
    val previousUserRes: UserInfo?,
    val isToBLoginRes: Boolean?
)
