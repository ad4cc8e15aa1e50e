/*
 * Wraps a crash payload string as a ReportData item sent as JSON over HTTP. The string itself is
 * the body, no protobuf or pre-report payload is produced, and the upload counts as HTTP data only
 * when the string parses as JSON. The endpoint depends on the current app id and, for the default
 * app, on the event type read from the payload.
 */
package com.dalveren.luban.module.rncrash2.data

import com.google.gson.Gson
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.constant.EventType
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder

class RnCrash2Info(private val portalInfo: String):ReportData {

    /**
     * Takes the type of the first item in the parsed PortalInfo; no model, no items or a null type
     * fall back to the RN_CRASH event type name.
     */
    private fun rnType() : String{
        val portalInfoModel = GsonHelper.fromJson(portalInfo, PortalInfo::class.java)
        return portalInfoModel?.items?.firstOrNull()?.type ?: EventType.RN_CRASH.getEventTypeName()
    }

    /**
     * Example: for a default app with id 5 and an item type "RN_Crash", the path ends in
     * /rn/android/5/rn_crash/signature; other apps use the multi-app path, which carries no event
     * type.
     */
    override fun reportUrl(): String {
        val eventType = rnType().lowercase()
        val currentAppId = AppInfoHolder.getAppId()
        return ReportUrlBuilder.getBaseUrl() +
                if (ReportUrlBuilder.isDefaultApp(currentAppId)){
                    "/rn-crash-receiver/api/v1/receiver/rn/android/$currentAppId/$eventType/signature"
                }else{
                    "/multi-app/rn-crash-receiver/api/v1/receiver/rn_crash/android/$currentAppId/signature"
                }
    }

    override fun getData(): PreReportPayload? = null

    /**
     * Returns true whenever Gson can read the string as some JSON value and false when it throws;
     * the parsed value is discarded.
     */
    private fun isJsonStrValid(json: String):Boolean {
        return try {
            Gson().fromJson(json, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isHTTPData(): Boolean {
        return isJsonStrValid(portalInfo)
    }

    override fun isPbData(): Boolean = false

    override suspend fun mapToJsonData(): String? {
        return portalInfo
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun taskName(): String {
        return "RN_CRASH2"
    }

    companion object {
        private val appId: Int = AppInfoHolder.getAppId()
    }
}
