/*
 * Reports one launch result, a pair of string dimensions and numeric values, to LuBan. It first
 * sends custom event 9007, then sets two extra-info maps and triggers an immediate launch report.
 * The second map combines the values with timestamps from the upload record's store JSON and with
 * the trim-memory flag held in a shared Ref, whose element is read only when this consumer runs.
 * Each entry's meaning comes from its index, so both lists must keep their layout.
 */
package com.dalveren.app.application.shopeetask

import com.google.gson.JsonObject
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.luban.LuBanSDK
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class LaunchReportConsumer(
    private val extraInfo: JsonObject,
    private val storeJson: JsonObject,
    private val trimMemoryFlag: Ref.BooleanRef,
    private val owner: ShopeeTaskStatusCallback
) : Consumer<Pair<List<String>, List<Double>>> {

    override fun accept(data: Pair<List<String>, List<Double>>) {
        val launch1Strings = data.first
        val launch2Doubles = data.second
        // Event 9007 is sent before the try block, so it goes out even when the later index reads
        // fail.
        LuBanMgr
            .getCustomTracker()
            .getApi()
            .newEvent(9007)
            ?.setDimensions(launch1Strings)
            ?.setValues(launch2Doubles)
            ?.report()

        val localUncachedCount: Double
        val localCachedCount: Double
        val localTotalCount: Double
        if (launch1Strings.isNotEmpty()) {
            // the values are read but not used
            val firstEntry = launch1Strings[0]
            extraInfo.toString()
        }
        // Any missing index (strings up to 15, values up to 17) or a non-numeric string at index
        // 15 throws inside this block. That ends the report silently, and extra info 1 may already
        // have been set.
        try {
            val launch2Extra1 = mutableMapOf<String, Any>().apply {
                // Keys grow with the map, so strings become d0, d1, … and values v0, v1, …; for
                // example, two strings and one value give d0, d1, v0.
                launch1Strings.forEach { put("d${this.size}", it) }
                launch2Doubles.forEachIndexed { index, d -> put("v${index}", d) }
            }
            // Each LuBan call is wrapped on its own, so one failing call does not skip the ones
            // after it.
            runCatching { LuBanSDK.launch().setLaunch2ExtraInfo1(launch2Extra1) }

            localUncachedCount = launch2Doubles[15]
            localCachedCount = launch2Doubles[14]
            // -1 marks a missing count, and the total is computed only when both parts are known;
            // for example, 2 uncached and 3 cached give 5.
            localTotalCount = if (localUncachedCount != -1.0 && localCachedCount != -1.0) {
                localUncachedCount + localCachedCount
            } else {
                -1.0
            }
            val remoteUncachedCount: Double = launch2Doubles[17]
            val remoteCachedCount: Double = launch2Doubles[16]
            val remoteTotalCount: Double = if (remoteUncachedCount != -1.0 && remoteCachedCount != -1.0) {
                remoteUncachedCount + remoteCachedCount
            } else {
                -1.0
            }

            val startTimestampJsonObject = storeJson.getAsJsonObject("Launch_Image_Local")

            val launch2Extra2 = mutableMapOf<String, Any>().apply {
                this["ApplicationBegints"] = startTimestampJsonObject?.get("ts")?.asDouble?.div(1000)
                    ?: -1.0
                this["isDataTemplateCached"] = launch1Strings[1]
                // This is 'y' only when every local image was cached; 3 cached out of a total of 5
                // gives 'n'.
                this["isImageCachedFromLocalTemplate"] =
                    if (localTotalCount != -1.0 && localCachedCount == localTotalCount) 'y' else 'n'
                this["isImageCachedFromRemoteTemplate"] =
                    if (remoteTotalCount != -1.0 && remoteCachedCount == remoteTotalCount) 'y' else 'n'

                this["imageCachedCountFromLocalTemplate"] = localCachedCount
                this["imageTotalCountFromLocalTemplate"] = localTotalCount
                this["imageCachedCountFromRemoteTemplate"] = remoteCachedCount
                this["imageTotalCountFromRemoteTemplate"] = remoteTotalCount
                this["isRefreshed"] = if (launch2Doubles[4] == 1.0) 'y' else 'n'
                val launchImageLocalTime = startTimestampJsonObject?.get("ts")?.asDouble

                val localTime = launch2Doubles[0]

                // Adds a value offset to the launch-image timestamp and divides by 1000; a missing
                // timestamp or a negative offset gives -1. For example, ts 2000 and offset 500
                // give 2.5.
                this["LocalTemplateImagesLoadedEndts"] =
                    if (launchImageLocalTime == null || localTime < 0) -1.0 else (launchImageLocalTime + localTime) / 1000
                val remoteTime = launch2Doubles[1]
                this["RemoteTemplateImagesLoadedEndts"] =
                    if (launchImageLocalTime == null || remoteTime < 0) -1.0 else (launchImageLocalTime + remoteTime) / 1000
                val launchResumeObject = storeJson.getAsJsonObject("ActivityResumeFullTime")
                val duration = launchResumeObject?.get("dur")?.asLong
                val launchResumeFullTime = launchResumeObject?.get("ts")?.asLong

                this["ApplicationEndts"] =
                    if (duration == null || launchResumeFullTime == null) -1.0 else (duration + launchResumeFullTime) / 1000.0

                // Multiplying by 1000 and then dividing by 1000.0 only turns the parsed long into
                // a Double; for example, "1234" gives 1234.0.
                this["HPLayoutEndts"] = launch1Strings[15].toLong() * 1000 / 1000.0

                val launchViewBuildObject = storeJson.getAsJsonObject("Home_View_Build")
                val viewBuildTime = launchViewBuildObject?.get("dur")?.asLong
                val launchViewBuildEndTime = launchViewBuildObject?.get("ts")?.asLong
                this["OnLayoutEndts"] =
                    if (viewBuildTime == null || launchViewBuildEndTime == null) -1.0 else (launchViewBuildEndTime + viewBuildTime) / 1000.0

                this["isBackground"] = launch1Strings[2]
                this["isTouch"] = if (launch2Doubles[12] == 1.0) 'y' else 'n'
                this["isOnTrimMemoryWarning"] = if (trimMemoryFlag.element) 'y' else 'n'

                this["LaunchType"] = launch1Strings[3]

                this["useSystemUpClock"] = 'y'
            }

            runCatching { LuBanSDK.launch().setLaunch2ExtraInfo2(launch2Extra2) }

            runCatching { LuBanSDK.launch().reportNow(null, 100) }
        } catch (e: Throwable) {
            // reporting failures are ignored
        }
    }
}
