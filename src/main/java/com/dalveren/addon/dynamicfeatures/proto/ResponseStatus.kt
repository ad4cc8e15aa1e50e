package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** The result codes that the dynamic-feature bridges send, as BridgeResult2 numbers them. */
enum class ResponseStatus(val value: Int) {
    SUCCESS(BridgeResult2.SUCCESS),
    ERROR(BridgeResult2.ERROR),
}
