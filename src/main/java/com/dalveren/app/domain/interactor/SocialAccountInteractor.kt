package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.SocialAccountApi
import com.dalveren.app.util.NetworkEventBus

/**
 * The social account requests of the user, over the social account API, answered on the network
 * event bus.
 */
class SocialAccountInteractor(eventBus: NetworkEventBus, api: SocialAccountApi)
