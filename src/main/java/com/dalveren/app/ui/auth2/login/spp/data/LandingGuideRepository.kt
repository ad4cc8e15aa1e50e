package com.dalveren.app.ui.auth2.login.spp.data

import com.dalveren.sdk.util.SdkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the landing guide config that LandingGuideCallback stored under "landing_guide_data".
 */
object LandingGuideRepository {

    /**
     * The cached response, or null when nothing (or an empty or unparsable value) is cached.
     */
    suspend fun loadCache(): LandingGuideResponse? = withContext(Dispatchers.IO) {
        val cacheJson = LandingGuideCache.cache.getString("landing_guide_data", "")
        val response = if (cacheJson.isNullOrEmpty()) null else try {
            LandingGuideCache.gson.fromJson(cacheJson, LandingGuideResponse::class.java)
        } catch (e: Exception) {
            null
        }
        SdkUtil.logInfoPrefixed("LandingGuideRepository", "loadCache $response")
        response
    }
}
