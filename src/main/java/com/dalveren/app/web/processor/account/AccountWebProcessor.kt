package com.dalveren.app.web.processor.account

import com.dalveren.app.data.store.SettingStore
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** The user component's account web processor (its user and store); no caller uses a member of it. */
class AccountWebProcessor(userInfo: UserInfo, userStore: SettingStore)
