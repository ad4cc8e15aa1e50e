/*
 * Builds a v3 Android tracking event from a key and JSON payload and sends it through the SDK's
 * tracking module.
 */
@file:JvmName("DataTrackingManagerKt")

package com.dalveren.friends.bizcommon.tracking

import android.annotation.SuppressLint

import com.google.gson.JsonObject
import com.dalveren.friends.bizcommon.concurrent.runOnNetThread
import com.dalveren.friends.bizcommon.logger.Logger
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.tracker.TrackingEvent

/**
 * 埋点上报
 */
@SuppressLint("CheckResult")
fun upLoadTrackingData(key: String, jsonData: JsonObject?, provider: TrackDataProvider) {
    // All work, even the provider lookup, runs on the network pool, so the caller returns at once
    // and a failure is only logged.
    runOnNetThread {
        val entity: UploadEventEntity = provider.getUpLoadEventEntity(key)

        val info = TrackingEvent.TrackingInfo.Builder()
            .operation(entity.operation)
            .data(jsonData)
            .pageSection(entity.page_section)
            .pageType(entity.page_type)
            .targetType(entity.target_type)
            .build()
        val eventInstance = TrackingEvent.Builder()
            .info(info)
            .type("v3")
            .source("android")
            .timestamp(System.currentTimeMillis())
            .build()

        Logger.log("DataTrackingManager", entity.toString())

        ShopeeSdk.registry().trackingModule.logTrackingEvent(eventInstance)
    }
}
