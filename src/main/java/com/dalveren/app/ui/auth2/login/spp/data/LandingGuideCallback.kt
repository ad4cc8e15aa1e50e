/*
 * Handles the gateway reply for landing guide data and keeps the cached copy in line with it. A
 * null reply goes to the listener as error -1. An empty or missing list switches to the original
 * login and deletes the cached JSON. A non-empty list is cached and delivered only when resultRef
 * holds nothing or holds a different version. resultRef is shared with LandingGuideFetchCoroutine,
 * which fills it from the cache, so that fetch has to finish before this callback runs if a
 * matching version is to be skipped.
 */
package com.dalveren.app.ui.auth2.login.spp.data

import com.dalveren.app.ui.auth2.login.spp.listener.LandingGuideListener
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LandingGuideCallback(
    private val resultRef: Ref.ObjectRef<LandingGuideResponse?>,
    private val listener: LandingGuideListener
) : GatewayCallback<Any> {
    override fun onSuccess(response: Any?) {
        // Unchecked cast, so a non-null reply of any other type throws ClassCastException here.
        val landingGuideResponse = response as LandingGuideResponse?
        SdkUtil.logInfoPrefixed("LandingGuideRepository", "getLandingGuideData response: $landingGuideResponse")

        when (landingGuideResponse) {
            null -> listener.onLoadError(-1, "response == null ", null)

            else -> {
                if (landingGuideResponse.landingGuideList.isNullOrEmpty()) {
                    listener.onSwitchToOriginLogin()
                    // the remote list is empty, drop the cached copy
                    CoroutineScope(Dispatchers.Main).launch {
                        // Launched on Main and not awaited, so onSwitchToOriginLogin runs before
                        // the key is removed.
                        LandingGuideCache.cache.removeValueForKey("landing_guide_data")
                    }
                } else {
                    SdkUtil.logInfoPrefixed(
                        "LandingGuideRepository",
                        " remote.requestLandingGuideData onSuccess response.landingGuideList"
                    )
                    // Example: a cached version of 3 and a remote version of 3 means nothing is
                    // written and the listener is not called again, since the cache read already
                    // delivered that data; a remote version of 4 replaces the cache and is
                    // delivered.
                    if (resultRef.element == null || resultRef.element?.version != landingGuideResponse.version) {
                        SdkUtil.logInfoPrefixed("LandingGuideRepository", "cacheLandingGuideData")
                        val cacheJson = LandingGuideCache.gson.toJson(landingGuideResponse)
                        // The write runs later on Main, so onLandingDataLoaded below can fire
                        // before the new JSON is stored.
                        CoroutineScope(Dispatchers.Main).launch {
                            LandingGuideCache.cache.encode("landing_guide_data", cacheJson)
                        }

                        listener.onLandingDataLoaded(landingGuideResponse)
                    }
                }
            }
        }
    }

    override fun onError(code: Int, message: String?, detail: String?) {
        listener.onLoadError(code, message, detail)
    }
}
