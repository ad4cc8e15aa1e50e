/*
 * Sends analytics events for the auth flow. Each track method fills a TrackingEvent.Builder with
 * an operation and, where it applies, a page type, section, target and JSON payload, then passes
 * the built event to SppEventTracker. The log methods instead build an AnalyticsEvent and send it
 * through EventReporter. logSimple and logWithCode both delegate to logEvent and rely on its
 * defaults.
 */
package com.dalveren.dalnezo.auth.util

import com.google.gson.JsonObject
import com.dalveren.dalnezo.common.util.SppEventTracker
import com.ixbevo.basesdk.model.AnalyticsEvent
import com.ixbevo.basesdk.model.TrackingEvent
import com.ixbevo.basesdk.util.EventReporter

object AuthAnalytics {

    @JvmStatic
    fun trackPageView(pageType: String, extraData: JsonObject?){
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("view")
                    setPageType(pageType)
                    setData(extraData)
                }))
    }

    /**
     * Section, target and data may be null and are handed to the builder unchanged.
     */
    @JvmStatic
    fun trackClick(pageType: String, section: String?, target: String?, extraData: JsonObject?) {
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("click")
                    setPageType(pageType)
                    setPageSection(section)
                    setTargetType(target)
                    setData(extraData)
                }))
    }

    @JvmStatic
    fun trackImpression(pageType: String, pageSection: String, extraData: JsonObject?) {
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("impression")
                    setPageType(pageType)
                    setPageSection(pageSection)
                    // Only this method skips setData when the payload is null; trackPageView,
                    // trackClick and trackPinEvent pass a null payload straight to the builder.
                    if (extraData != null) {
                        setData(extraData)
                    }
                }))
    }

    /**
     * The page type is fixed to the PIN entry page, and section and target are explicitly set to
     * null.
     */
    @JvmStatic
    fun trackPinEvent(operation: String, extraData: JsonObject?){
        //支付码相关埋点
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation(operation)
                    setPageType("shopee_pay_enter_shopeepay_pin")
                    setPageSection(null)
                    setTargetType(null)
                    setData(extraData)
                }))
    }

    /**
     * Each call builds a new JSON object holding scenario_id and an empty method field; no page
     * type is set.
     */
    @JvmStatic
    fun trackEnter(scenarioId: String) {
        // 入口埋点
        val json = JsonObject()
        json.addProperty("scenario_id", scenarioId)
        json.addProperty("method", "")
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("action_shopeepay_auth_sdk_enter")
                    setData(json)
                }))
    }

    @JvmStatic
    fun trackExit(scenarioId: String, code: Int, method: String) {
        // 退出埋点
        val json = JsonObject()
        json.addProperty("scenario_id", scenarioId)
        json.addProperty("code", code)
        // The `method` argument is stored under the "message" key, next to scenario_id and code.
        json.addProperty("message", method)
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("action_shopeepay_auth_sdk_exit")
                    setData(json)
                }))
    }

    /**
     * Adds code and message to the caller's own JsonObject, replacing any earlier values under
     * those keys. If the same object is later passed to trackBioView, that event carries these
     * fields too.
     */
    @JvmStatic
    fun trackBioResult(data: JsonObject, code: Int, message: String) {
        data.addProperty("code", code)
        data.addProperty("message", message)
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("action_bio_authentication_result")
                    setPageType("shopee_pay_bio_authentication")
                    setData(data)
                }))
    }

    @JvmStatic
    fun trackBioView(data: JsonObject) {
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("view")
                    setPageType("shopee_pay_bio_authentication")
                    setData(data)
                }))
    }

    @JvmStatic
    fun trackPinResult(scenarioId: String, code: Int, msg: String?) {
        // 支付码验证结果埋点
        val json = JsonObject()
        json.addProperty("scenario_id", scenarioId)
        json.addProperty("code", code)
        // Gson stores a null msg as a JSON null under "message" rather than leaving the key out.
        json.addProperty("message", msg)
        SppEventTracker.track(
            TrackingEvent(
                TrackingEvent.Builder().apply {
                    setOperation("action_shopeepay_auth_sdk_pin_verification_result")
                    setData(json)
                }))
    }

    @JvmStatic
    fun logSimple(identify: String, code: Int, msg: String) {
        // Uses logEvent's defaults: duration 0, errMsg "" and an empty extra map.
        return logEvent(identify, code, msg)
    }

    @JvmStatic
    fun logWithCode(
        identify: String,
        code: Int,
        msg: String,
        duration: Int,
        errMsg: String?
    ) {
        // Duration and errMsg are passed through; extra stays the default empty map.
        return logEvent(identify, code, msg, duration, errMsg)
    }

    /**
     * 统一埋点方法 参数封装复用
     */
    @JvmStatic
    fun logEvent(
        identify: String,
        code: Int,
        msg: String,
        duration: Int = 0,
        errMsg: String? = "",
        extra: Map<String, Any> = hashMapOf()
    ) {
        // 创建事件
        val event = AnalyticsEvent(code, msg, identify, duration, errMsg ?: "").apply {
            // A null errMsg has already become an empty string in the constructor call. extra
            // defaults to a new empty map on each call, so events logged without it carry no extra
            // entries.
            withExtra(extra)
        }
        EventReporter.report(event)
    }
}
