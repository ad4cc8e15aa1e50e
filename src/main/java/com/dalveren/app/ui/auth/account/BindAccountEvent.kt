/*
 * Event-bus message pairing a request id with an account's UserInfo.
 */
package com.dalveren.app.ui.auth.account

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.plugins.accountfacade.data.model.UserInfo

data class BindAccountEvent(val requestId: String, val userInfo: UserInfo) : EventReceiver()
