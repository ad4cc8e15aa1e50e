/*
 * Bridges string or JSON tracking requests to the tracker singletons from TrackerFactory. Each
 * report method parses its input through GsonHelper and passes the model to the realtime or UBT
 * tracker. A parse failure becomes a Failed result rather than an exception. The enabled switch
 * gates only user actions, payloads and performance reports. Performance events are sampled
 * through PerformanceSampler, at the request's own rate or, if it has none, the supplied
 * provider's rate.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.BiTracker
import com.dalveren.addon.bitracker.impl.util.GsonHelper
import com.dalveren.addon.bitracker.proto.ConfigResult
import com.dalveren.addon.bitracker.proto.TrackedEvent
import com.dalveren.addon.bitracker.proto.TrackerResult
import com.dalveren.addon.bitracker.proto.TrackerStatus
import com.dalveren.addon.common.JsonHelper
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.UserActionV3
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig
import org.json.JSONException

class BiTrackerImpl(
    val enabled: Boolean,
    val getTrackingAppPerfSampleRate: () -> Int,
) : BiTracker {

    /**
     * No-argument form: tracking enabled and the sample rate fixed at 20 by
     * DefaultSampleRateProvider.
     */
    constructor() : this(true, DefaultSampleRateProvider)

    override fun logUserAction(data: String) {
        // When disabled, the call returns before UserActionV3 is created.
        if (!enabled) {
            return
        }
        UserActionV3.create(data).log()
    }

    override fun logPayload(payload: JsonObject) {
        if (!enabled) {
            return
        }
        val payloadString = JsonHelper.toJson(payload)
        // A null or empty serialisation is dropped, so the data-service executor never receives an
        // empty payload.
        if (payloadString.isNullOrEmpty()) {
            return
        }

        // Delivery is posted to the data-service executor, so this method returns before
        // receivePayloadReady runs.
        ExecutorProxy.execute(ExecutorsManager.getDataService(), Runnable {
            ShopeeTrackerImpl.receivePayloadReady(payloadString)
        })
    }

    override fun reportRealtime(data: String) {
        // Input that does not parse to a map yields null and is silently dropped; nothing is
        // reported back to the caller.
        val map = GsonHelper.fromJson<Map<String, Any?>>(data, MapType().type)
        map?.let {
            TrackerFactory.getRealtimeTracker().track(it)
        }
    }

    @Throws(JSONException::class)
    override fun parseRcmdConfigs(jsonString: String): ConfigResult {
        val listType = RcmdConfigListType().type
        // A null list, from malformed or null JSON, maps to Failed; otherwise Success carries
        // whatever configs the UBT tracker returns from handleRcmdConfigs.
        return GsonHelper.fromJson<List<RCMDFetchConfig>?>(jsonString, listType)?.let {
            val remainingConfigs = TrackerFactory.getUbtTracker().handleRcmdConfigs(it)
            ConfigResult.Success(remainingConfigs)
        } ?: ConfigResult.Failed()
    }

    override fun reportPageStart(jsonString: String): TrackerResult {
        // Page and section reports share one pattern: Idle after the UBT tracker is notified, and
        // Failed with a message naming the model when parsing gives null.
        return GsonHelper.fromJson<PageStartModel>(jsonString, PageStartModel::class.java)?.let {
            TrackerFactory.getUbtTracker().onPageStart(it)
            TrackerResult.Idle
        } ?: TrackerResult.Failed("Parse to PageStartModel failed")
    }

    override fun reportPageEnd(jsonString: String): TrackerResult {
        return GsonHelper.fromJson<PageEndModel>(jsonString, PageEndModel::class.java)?.let {
            TrackerFactory.getUbtTracker().onPageEnd(it)
            TrackerResult.Idle
        } ?: TrackerResult.Failed("Parse to PageEndModel failed")
    }

    override fun reportPageUpdate(jsonString: String): TrackerResult {
        return GsonHelper.fromJson<PageUpdateModel>(jsonString, PageUpdateModel::class.java)?.let {
            TrackerFactory.getUbtTracker().onPageUpdate(it)
            TrackerResult.Idle
        } ?: TrackerResult.Failed("Parse to PageUpdateModel failed")
    }

    override fun reportSectionShow(jsonString: String): TrackerResult {
        return GsonHelper.fromJson<SectionShowModel>(jsonString, SectionShowModel::class.java)?.let {
            TrackerFactory.getUbtTracker().onSectionShow(it)
            TrackerResult.Idle
        } ?: TrackerResult.Failed("Parse to SectionShowModel failed")
    }

    override fun reportSectionHidden(jsonString: String): TrackerResult {
        return GsonHelper.fromJson<SectionHiddenModel>(jsonString, SectionHiddenModel::class.java)?.let {
            TrackerFactory.getUbtTracker().onSectionHidden(it)
            TrackerResult.Idle
        } ?: TrackerResult.Failed("Parse to SectionHiddenModel failed")
    }

    override fun reportPerformance(request: TrackedEvent): TrackerStatus {
        if (!enabled) {
            return TrackerStatus.Idle
        }
        // An explicit request rate wins. For example, a null rate with the default provider gives
        // 20, so roughly one call in five passes shouldSample's nextInt(100) < 20 check.
        val sample = request.sampleRate ?: getTrackingAppPerfSampleRate()
        val model = SubtypePayloadEvent(request.subtype, request.payload)
        return PerformanceSampler.reportPerformanceWithRate(model, sample)
    }
}
