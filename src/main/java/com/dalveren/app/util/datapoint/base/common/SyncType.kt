package com.dalveren.app.util.datapoint.base.common

/**
 * What a data point upload carries; value is the name sent with the upload result.
 */
enum class SyncType(val value: String) {
    LOCATION("location"),
}
