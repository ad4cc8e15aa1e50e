/*
 * Holds the MMKV consent store, created lazily on first use after MMKV is initialized if needed,
 * and reads the saved choice, returning DO_NOTHING (-1) when none was stored.
 */
package com.ixbevo.merge_common.device.installedappinfo

import android.app.Application
import com.tencent.mmkv.MMKV

object InstalledAppInfoConsent {

    enum class ConsentOption(val value: Int) {
        AGREE(1),
        DENY(0),
        DO_NOTHING(-1),
    }

    fun getStore(): MMKV = storeLazy.value
    val storeLazy: Lazy<MMKV> = lazy {
        val application: Application = androidx.cardview.AppHolder.getApplication()
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(application)
        }
        MMKV.mmkvWithID("store_get_installed_app_consent_store")
    }

    fun getSelection(): Int {
        return getStore().getInt(
            "key_user_get_installed_app_info_selection",
            ConsentOption.DO_NOTHING.value,
        )
    }
}
