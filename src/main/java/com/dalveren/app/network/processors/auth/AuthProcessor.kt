package com.dalveren.app.network.processors.auth

import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** The user component's auth processor (its stores, bus and user); no caller uses a member of it. */
class AuthProcessor(userStore: SettingStore, eventBus: NetworkEventBus, userInfo: UserInfo, loginStore: LoginStore)
