package com.dalveren.phoenix

import com.dalveren.phoenix.data.SyncConfig

/**
 * Holds the schedule of the sync account. The app puts its remote setting here at start-up, before
 * it runs the account sync with it.
 */
object PhoenixManager {
    @JvmStatic
    var syncAccount: SyncConfig = SyncConfig()
}
