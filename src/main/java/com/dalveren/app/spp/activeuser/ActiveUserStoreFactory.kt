package com.dalveren.app.spp.activeuser

import com.dalveren.app.application.ShopeeApplication
import com.tencent.mmkv.MMKV

/**
 * Serves as the lazy initializer for ActiveUserStore.store, so it runs once per successful open.
 */
object ActiveUserStoreFactory: () -> MMKV {

    override fun invoke(): MMKV {
        val context = ShopeeApplication.sInstance
        // MMKV has to be initialized before a store can be opened
        if (MMKV.e == null) {
            MMKV.A(context)
        }
        return MMKV.D("active_user_store")
    }
}
