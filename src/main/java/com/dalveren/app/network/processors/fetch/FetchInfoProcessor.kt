package com.dalveren.app.network.processors.fetch

import com.dalveren.app.data.store.AccountStore
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.DataHelper
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** The user component's fetch info processor (its stores, user and device helper); no caller uses a member of it. */
class FetchInfoProcessor(
    accountStore: AccountStore,
    userInfo: UserInfo,
    settingConfigStore: SettingConfigStore,
    deviceStore: DataStore,
    deviceHelper: DataHelper
)
