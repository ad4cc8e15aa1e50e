package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.data.store.ActionBoxStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.network.http.api.NotiApi
import com.dalveren.app.util.NetworkEventBus

/** The user component's action read interactor (its bus, API and stores); no caller uses a member of it. */
class ActionReadInteractor(
    eventBus: NetworkEventBus,
    notificationApi: NotiApi,
    actionStore: ActionBoxStore,
    folderStore: ActionContentStore
)
