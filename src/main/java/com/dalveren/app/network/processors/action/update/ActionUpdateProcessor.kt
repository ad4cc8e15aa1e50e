package com.dalveren.app.network.processors.action.update

import com.dalveren.app.data.store.ActionBoxStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.domain.interactor.noti.ActionReadInteractor
import com.dalveren.app.util.NetworkEventBus

/** The user component's action update processor (its bus, stores and read interactor); no caller uses a member of it. */
class ActionUpdateProcessor(
    eventBus: NetworkEventBus,
    actionStore: ActionBoxStore,
    folderStore: ActionContentStore,
    readInteractor: ActionReadInteractor
)
