package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.data.store.ActionBoxStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.store.NotiStore
import com.dalveren.app.data.store.noti.NotiBadgeRepository
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache
import com.dalveren.app.network.http.api.NotiApi
import com.dalveren.app.util.NetworkEventBus

/** The activity notifications' fetch interactor (its bus, API, stores and cache); no caller uses a member of it. */
class ActivityFetchInteractor(
    eventBus: NetworkEventBus,
    notificationApi: NotiApi,
    folderStore: ActionContentStore,
    countStore: NotiStore,
    actionStore: ActionBoxStore,
    countRepository: NotiBadgeRepository,
    cache: ActionRequiredDeleteCache
)
