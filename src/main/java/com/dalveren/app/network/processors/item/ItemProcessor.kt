package com.dalveren.app.network.processors.item

import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The user component's item processor (AppUserComponent.itemProcessor(): its user, bus, widget
 * helper and stores); no caller uses a member of it.
 */
class ItemProcessor(
    userInfo: UserInfo,
    eventBus: NetworkEventBus,
    widgetHelper: androidx.constraintlayout.widget.i,
    userStore: SettingStore,
    loginStore: LoginStore
)
