package com.dalveren.app.network.processors.spp.config

import com.dalveren.app.data.store.AccountStore
import com.dalveren.app.data.store.LoginStore

/** The user component's SPP config processor (its two stores); no caller uses a member of it. */
class SppConfigProcessor(accountStore: AccountStore, loginStore: LoginStore)
