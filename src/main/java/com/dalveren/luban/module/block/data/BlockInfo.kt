/*
 * Wraps a JSON string that is already serialized as report data for a block or lag event. The
 * string itself is the HTTP body, and no protobuf form is offered. The report URL path comes from
 * the type of the first item parsed out of that same JSON. isHTTPData decides whether the HTTP
 * path applies by checking only that Gson can parse the string.
 */
package com.dalveren.luban.module.block.data

import com.google.gson.Gson
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder
import java.util.Locale

class BlockInfo(private val portalInfo: String) : ReportData {

    /**
     * Parses portalInfo on every call. It falls back to "lag" when parsing yields null, when items
     * is null or empty, or when the first item has no type.
     */
    private fun lagType() = GsonHelper.instance.fromJson(portalInfo, PortalInfo::class.java)?.items?.firstOrNull()?.type ?: "lag"

    override suspend fun getJsonData(): String {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override fun isHTTPData(): Boolean = isJsonStrValid(portalInfo)

    override fun getData(): PreReportPayload? = null

    override fun isPbData(): Boolean = false

    override fun taskName(): String {
        return "BLOCK"
    }

    /**
     * Parsing into Any checks only that the string is valid JSON syntax, not its shape; any
     * exception thrown while parsing makes the result false.
     */
    private fun isJsonStrValid(json: String?): Boolean {
        var bool: Boolean
        try {
            Gson().fromJson(json, Any::class.java)
            bool = true
        } catch (e: Exception) {
            bool = false
        }
        return bool
    }

    override suspend fun mapToJsonData(): String {
        return portalInfo
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun reportUrl(): String {
        // The root locale keeps lowercasing independent of the device language, so "LAG" always
        // becomes "lag".
        return ReportUrlBuilder.instance.build(lagType().lowercase(Locale.ROOT))
    }

    companion object {
        private val appId = AppInfoHolder.instance.appId
    }

}
