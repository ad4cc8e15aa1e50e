package com.dalveren.app.ui.auth2.login.spp.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine function to clear the cached landing guide data
 */
suspend fun clearLandingGuideData() {
    withContext(Dispatchers.IO) {
        // Clears by storing an empty string under the key, not by removing it.
        LandingGuideCache.cache.putString("landing_guide_data", "")
    }
}
