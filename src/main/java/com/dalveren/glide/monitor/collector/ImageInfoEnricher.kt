/*
 * Fills an ImageReportData record from global per-URL bookkeeping and from a request's ExtraInfo.
 * fillExtraInfo reads the page name, default image retrieve time, page id and resize start and end
 * times for imageUrl, and writes them into extraInfo as keyed values. It then copies selected
 * extraInfo values into the record's fields and into a JSON string. fillBaseInfo sets the fixed
 * type fields, the current page id, the page-loading flag and the cache size. GlideDecodeMonitor
 * calls fillBaseInfo when a record is created and fillExtraInfo at decode start.
 */
package com.dalveren.glide.monitor.collector

import android.text.TextUtils

import com.bumptech.glide.ImageMonitorRecords
import com.bumptech.glide.ImageIds
import com.bumptech.glide.GlideTrackers
import com.dalveren.app.util.imagerescale.PageTrackingResolver
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.core.imageloader.ExtraKey
import com.dalveren.glide.monitor.MonitorKeys
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles

import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.Objects

import okio.v

/**
 * Reads the per-URL entries in ImageMonitorRecords.defaultImageRetrieveTimes, resizeStartTimes and resizeEndTimes and removes them, so a second call for the same
 * URL finds none of them.
 */
fun ImageReportData.fillExtraInfo(extraInfo: ExtraInfo?): ImageReportData {

    // An absent URL gives an empty name, which is still written. So "imagekit_source_id" is set on
    // every call unless the map stores null for the URL.
    val pageName = if (ImageMonitorRecords.pageNames.containsKey(imageUrl)) ImageMonitorRecords.pageNames[imageUrl] else ""
    if (pageName != null) {
        extraInfo?.set(ExtraKey("imagekit_source_id", null), pageName)
    }

    var retrieveTime = -1L
    if (ImageMonitorRecords.defaultImageRetrieveTimes.containsKey(imageUrl)) {
        retrieveTime = ImageMonitorRecords.defaultImageRetrieveTimes[imageUrl]!!
        ImageMonitorRecords.defaultImageRetrieveTimes.remove(imageUrl)
    }
    // A stored time of 0 still counts. Only the missing case, -1, skips both keys.
    if (retrieveTime >= 0) {
        extraInfo?.set(ExtraKey("defaultImageID", null), ImageIds.fromUrl(imageUrl))
        extraInfo?.set(ExtraKey("defaultImageIDCacheRetrieveTime", null), retrieveTime)
    }

    // Throws if GlideTrackers.Holder.INSTANCE.pageRecorder is null or not a PageTrackingResolver. When called from onDecodeStart,
    // that drops the pool entry.
    Objects.requireNonNull(GlideTrackers.Holder.INSTANCE.pageRecorder as PageTrackingResolver)
    var pageId: String? = null
    try {
        // remove both reads and clears the page id. Any throw leaves pageId null, and the key
        // stays unset.
        pageId = PageTrackingResolver.pageIdByKey.remove(imageUrl)
    } catch (ignore: Throwable) {
    }
    if (pageId != null) {
        extraInfo?.set(ExtraKey("imagekit_source_id_v2", null), pageId)
    }

    var stTime: Long = -1
    if (ImageMonitorRecords.resizeStartTimes.containsKey(imageUrl)) {
        stTime = ImageMonitorRecords.resizeStartTimes[imageUrl]!!
        ImageMonitorRecords.resizeStartTimes.remove(imageUrl)
    }
    var etTime: Long = -1
    if (ImageMonitorRecords.resizeEndTimes.containsKey(imageUrl)) {
        etTime = ImageMonitorRecords.resizeEndTimes[imageUrl]!!
        ImageMonitorRecords.resizeEndTimes.remove(imageUrl)
    }
    val costTime = etTime - stTime
    // 处理性能埋点
    if (stTime > 0 && etTime > 0 && etTime >= stTime) {
        extraInfo?.set(
            ExtraKey("processSizeCost", null),
            costTime
        )
    } else {
        extraInfo?.set(
            ExtraKey("processSizeCost", null),
            0
        )
    }
    if (!TextUtils.isEmpty(imageUrl)) {
        // A URL without a known protocol gives an empty host.
        val host = try {
            URL(imageUrl).host
        } catch (e: MalformedURLException) {
            ""
        }
        if (!TextUtils.isEmpty(host)) {
            ImageMonitorRecords.hosts.add(host)
            // Reports the size of ImageMonitorRecords.hosts after this host is added.
            extraInfo?.set(ExtraKey("individualDomain", null), ImageMonitorRecords.hosts.size)
        }
    }

    // The five named keys fill fields, using "" for missing values. Without extraInfo, the
    // record's fields and JSON stay untouched.
    extraInfo?.let {
        moduleName = it.get(MonitorKeys.moduleNameKey) ?: ""
        this.pageName = it.get(MonitorKeys.pageNameKey) ?: ""
        componentName = it.get(MonitorKeys.componentNameKey) ?: ""
        xmlFileName = it.get(MonitorKeys.xmlFileNameKey) ?: ""
        imageSourceName = it.get(MonitorKeys.imageSourceNameKey) ?: ""

        // 使用原生 Map 来存储键值对
        val customMap = HashMap<String, Any?>()

        // 筛选并添加默认值为 true 的键值对
        val defaultTrueEntries = it.values.entries.filter { entry ->
            val key = entry.key as ExtraKey<*>
            // Only keys that have a default value go into the JSON, and the five keys already
            // copied to fields are excluded.
            key.hasDefaultValue && key !in setOf(
                MonitorKeys.moduleNameKey,
                MonitorKeys.pageNameKey,
                MonitorKeys.componentNameKey,
                MonitorKeys.xmlFileNameKey,
                MonitorKeys.imageSourceNameKey
            )
        }.associate { it.key as ExtraKey<*> to it.value }

        // setValues entries are merged afterwards, so a set value whose key has the same name
        // overwrites the default-keyed one.
        defaultTrueEntries.forEach { (key, value) ->
            customMap[key.name] = value
        }

        // 合并 setValues
        it.setValues.entries.forEach { entry ->
            customMap[(entry.key as ExtraKey<*>).name] = entry.value
        }

        val gson = GsonHelper.instance
        // Example: a default key "a" with value 1 and a set key "a" with value 2 give {"a":2}.
        this.extraInfo = gson.toJson(customMap) ?: "{}"
    }

    return this
}

/**
 * Called on new records before any request data is filled in. It throws in debug builds when
 * LcpModuleApi cannot be resolved.
 */
fun ImageReportData.fillBaseInfo(): ImageReportData {
    this.imageType = "1"
    // FeatureToggles.useActivePageInfo decides which page helper supplies the id.
    this.pageId =
        if (FeatureToggles.useActivePageInfo) ActivePageInfo.pageId else PageUtils.pageId

    this.sourceType = "Native"

    // Resolves the module through Spear, falling back to its registered factory
    var lcpModuleApi: LcpModuleApi? = null
    try {
        lcpModuleApi = SpearLoader.load(LcpModuleApi::class.java)
    } catch (e: Throwable) {
    }
    if (lcpModuleApi == null) {
        // In debug builds a null factory result throws. In release builds a throwing factory
        // leaves the api null.
        if (AppContextHolder.isDebug) {
            lcpModuleApi = SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
            if (lcpModuleApi == null) {
                throw RuntimeException(
                    "get ${LcpModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
            }
        } else {
            try {
                lcpModuleApi = SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
            } catch (e: Throwable) {
            }
        }
    }
    // With no api this stores the text "null", because Kotlin's toString on a null receiver
    // returns that string.
    this.inPageLoading = lcpModuleApi?.isInPageLoading.toString()

    val memoryCache = v.e_3
    // -1 stands for a null v.e_3. Otherwise its currentSize is copied.
    glideCacheSize = if (memoryCache == null) -1L else memoryCache.currentSize

    return this
}
