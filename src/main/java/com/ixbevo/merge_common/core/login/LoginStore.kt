/*
 * Holds one MMKV store for login data, built the first time the object is accessed.
 */
package com.ixbevo.merge_common.core.login

import androidx.cardview.AppHolder
import com.tencent.mmkv.MMKV

object LoginStore {
    val store: MMKV = run {
        val context = AppHolder.getApplication()
        // MMKV only needs initializing once per process
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(context)
        }
        MMKV.mmkvWithID( "spp_login_store_key")
    }

    /**
     * Returns true until the flag has been written.
     */
    fun isFirstLogin() = store.getBoolean("app_first_login", true)
}
