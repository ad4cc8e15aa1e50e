/*
 * Reads the cached landing guide JSON on the IO dispatcher, parses it into the shared resultRef
 * and, if that gives a response, hands it to the listener at once. LandingGuideCallback later
 * compares its remote reply against this value.
 */
package com.dalveren.app.ui.auth2.login.spp.data

import com.dalveren.app.ui.auth2.login.spp.listener.LandingGuideListener
import com.dalveren.sdk.util.SdkUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LandingGuideFetchCoroutine(
    private val resultRef: Ref.ObjectRef<LandingGuideResponse?>,
    private val listener: LandingGuideListener
) {

    suspend fun fetch() {
        withContext(Dispatchers.IO) {
            val cacheJson = LandingGuideCache.cache.getString("landing_guide_data", "")
            resultRef.element = cacheJson?.let {
                // A parse failure leaves resultRef null, so a corrupt cache behaves the same as an
                // empty one.
                try {
                    LandingGuideCache.gson.fromJson(it, LandingGuideResponse::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            resultRef.element?.let {
                SdkUtil.logInfoPrefixed(
                    "LandingGuideRepository",
                    "use cache data: ${resultRef.element}"
                )
                // Called from within withContext(Dispatchers.IO), so the listener runs on an IO
                // thread, not on Main.
                listener.onLandingDataLoaded(it)
            }
            SdkUtil.logInfoPrefixed("LandingGuideRepository", "get cache end ${resultRef.element}")
        }
    }
}
