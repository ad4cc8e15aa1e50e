package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.AppStatusStore
import com.dalveren.app.util.NetworkEventBus

/** The user component's login check interactor (its bus and app status); no caller uses a member of it. */
class CheckLoginInteractor(eventBus: NetworkEventBus, appStatusStore: AppStatusStore) {
    companion object {
        /** The check's interval in milliseconds (one minute); the component reads it. */
        const val INTERVAL = 60_000L
    }
}
