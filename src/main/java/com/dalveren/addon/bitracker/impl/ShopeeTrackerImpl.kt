package com.dalveren.addon.bitracker.impl

import com.dalveren.shopeetracker.model.UserActionV3

/** Hands payloads of the BI tracker bridge to the tracker as v3 actions. */
object ShopeeTrackerImpl {
    @JvmStatic
    fun receivePayloadReady(payload: String) {
        UserActionV3.create(payload).log()
    }
}
