package com.dalveren.app.web.processor.user

import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** The user component's user web processor (its user, store and bus); no caller uses a member of it. */
class UserWebProcessor(userInfo: UserInfo, userStore: SettingStore, eventBus: NetworkEventBus)
