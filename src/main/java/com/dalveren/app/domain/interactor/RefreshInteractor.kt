package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus

/** The user component's refresh interactor (over its bus); no caller uses a member of it. */
class RefreshInteractor(eventBus: NetworkEventBus)
