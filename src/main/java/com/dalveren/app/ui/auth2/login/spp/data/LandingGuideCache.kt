/*
 * Opens one shared MMKV store under the ID "spp_login_landing_data", plus a Gson instance, so
 * landing guide responses can be kept as JSON across launches.
 */
package com.dalveren.app.ui.auth2.login.spp.data

import android.app.Application
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 *  LandingGuide data cache
 */

object LandingGuideCache {

    // mmap kv
    val cache: MMKV = run {
        val context: Application = androidx.cardview.AppSessionState.h
        // MMKV needs a root directory before any store can be opened, so it is initialized here
        // only if that has not been done yet.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(context)
        }
        MMKV.mmkvWithID("spp_login_landing_data")
    }

    val gson = Gson()
}
