package com.dalveren.app.ui.auth2.login.spp.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine function to cache landing guide data
 * 
 * @param guideData The data to cache as a string
 */
suspend fun cacheLandingGuideData(guideData: String) {
    // Writes on Dispatchers.IO, off the caller's thread, under the key clearLandingGuideData also
    // uses.
    withContext(Dispatchers.IO) {
        LandingGuideCache.cache.putString("landing_guide_data", guideData)
    }
}
