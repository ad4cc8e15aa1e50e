package com.dalveren.app.spp.activeuser

import com.dalveren.app.application.ShopeeApplication
import com.tencent.mmkv.MMKV

/**
 * Serves as the lazy initializer for ActiveUserStore.store, so it runs once per successful open.
 */
object ActiveUserStoreFactory: () -> MMKV {

    override fun invoke(): MMKV {
        val context = ShopeeApplication.getInstance()
        // MMKV has to be initialized before a store can be opened
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(context)
        }
        return MMKV.mmkvWithID("active_user_store")
    }
}
