package com.dalveren.app.network.processors.account

import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** The user component's account info processor (its stores and user); no caller uses a member of it. */
class AccountInfoProcessor(userStore: SettingStore, userInfo: UserInfo, loginStore: LoginStore)
