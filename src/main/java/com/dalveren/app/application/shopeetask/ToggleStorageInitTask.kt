/*
 * Runs as a worker task that tidies MMKV storage for the current user. It deletes legacy stores,
 * opens the per-user feature toggle stores, clears and deletes deprecated per-user stores, and,
 * when enabled, deletes a configured list of ids.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.mmkv.MmkvErrorReporter
import com.dalveren.app.util.toggle.ToggleManager
import com.dalveren.lib.integrate.config.MmkvIdConfig
import com.dalveren.threadpool.TaskWorker
import com.tencent.mmkv.MMKV

class ToggleStorageInitTask : TaskWorker<Any?> {
    override fun onDoTask(): Any? {
        val now = System.currentTimeMillis()
        val legacyIds = MmkvIdConfig.legacyIds
        // Only the first ten legacy ids are deleted, so legacyIds needs at least ten entries or
        // this line throws.
        for (i in 0 until 10) {
            ShopeeApplication.deleteMmkv(legacyIds[i])
        }

        // When no user id is stored the value is 0L, so the store ids are built for user 0.
        val userId = PrefStores.getInstance().userId().get(0L) as Long
        val featureTogglesId = MmkvIdConfig.userMmkvId("feature_toggles", userId)
        // MMKV must be initialized before mmkvWithID is called, so the check runs again before
        // each open.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(ShopeeApplication.getInstance())
        }
        MMKV.mmkvWithID(featureTogglesId)
        val featureTogglesV2Id = MmkvIdConfig.userMmkvId("feature_toggles_v2", userId)
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(ShopeeApplication.getInstance())
        }
        MMKV.mmkvWithID(featureTogglesV2Id)

        // clean deprecated mmkv id
        ToggleManager("launch_feature_toggles_v2_$userId").clearAll()
        ShopeeApplication.deleteMmkv("feature_toggles_v2_$userId")
        ShopeeApplication.deleteMmkv("unread_$userId")

        // Failures in the optional cleanup go to the error reporter instead of ending the task.
        try {
            if (MmkvErrorReporter.cleanMmkvIdEnabled.value) {
                for (id in MmkvErrorReporter.Keys.deprecatedMmkvIds.value) {
                    ShopeeApplication.deleteMmkv(id)
                }
            }
        } catch (t: Throwable) {
            MmkvErrorReporter.report(t)
        }
        return null
    }
}
