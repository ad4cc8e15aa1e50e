package com.dalveren.app.util

import com.dalveren.app.util.firebase.FirebaseAction
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** Deferred until Firebase is up: hands the signed-in user to the crash reports. */
class UserInfoTask(private val userInfo: UserInfo?) : FirebaseAction {
    override fun execute() {
        ExceptionTracker.setUserInfo(userInfo)
    }
}
