/*
 * Decides whether a counted key is still under its configured limits, reading counts and limits
 * from the storage config of the source data's access key. Every stored entry name is the caller's
 * key plus a fixed suffix, and daily counts live in one JSON object keyed by the current date.
 * Read failures turn counts into 0 and limits into -1, which means no limit is set.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.common

import com.google.gson.JsonObject
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.wrapper.StorageWrapper
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ComputeLimitHelper {
    val limitHelper = LimitHelper()

    class LimitHelper {
        // For key "banner" the four names are "banner_daily_limit", "banner_total_limit",
        // "banner_perDay" and "banner_total".
        fun dailyLimitKey(originalKey: String) = "${originalKey}_daily_limit"

        fun totalLimitKey(originalKey: String) = "${originalKey}_total_limit"

        fun perDayKey(originalKey: String) = "${originalKey}_perDay"

        fun totalKey(originalKey: String) = "${originalKey}_total"

        /**
         * Get the daily counts object from datastoreWrapper.
         */
        fun getPerDayJson(storage: StorageWrapper, originalKey: String): JsonObject? =
            runCatching {
                storage.getObject(perDayKey(originalKey))?.asJsonObject
            }.getOrNull()

        /**
         * Get daily counts from datastoreWrapper.
         */
        fun getPerDayCount(storage: StorageWrapper, originalKey: String): Int =
            runCatching {
                // Entries for other dates in the object are ignored, so the daily count restarts
                // at 0 once getToday returns a new date.
                getPerDayJson(storage, originalKey)?.get(getToday())?.asInt ?: 0
            }.getOrElse { 0 }

        /**
         * Get total counts from datastoreWrapper.
         */
        fun getTotalCount(storage: StorageWrapper, originalKey: String): Int =
            runCatching {
                storage.getObject(totalKey(originalKey))?.asInt ?: 0
            }.getOrElse { 0 }

        /**
         * check this key is out of the limitation
         *
         * return true: limit boundary not reached, false: limit boundary reached;
         * if no limit is set, dailyTotalFlag is returned
         */
        fun isWithinLimit(
            analyzerSourceData: AnalyzerSourceData,
            key: String,
            dailyTotalFlag: Boolean
        ): Boolean {
            val storage = analyzerSourceData.run {
                WrapperRegistry.getWrapper(duContext.accessKey).config
            }
            val totalCount = getTotalCount(storage, key)
            val perDayCount = getPerDayCount(storage, key)

            val dailyLimitCount =
                runCatching {
                    storage.getObject(dailyLimitKey(key))?.asInt ?: -1
                }.getOrElse { -1 }


            val totalLimitCount =
                runCatching {
                    storage.getObject(totalLimitKey(key))?.asInt ?: -1
                }.getOrElse { -1 }

            // With both limits set, both counts must stay below them; with one set, only its count
            // is checked. For example, a total of 4 against a limit of 5 with a daily count of 2
            // against a limit of 2 gives false.
            if (totalLimitCount != -1 || dailyLimitCount != -1) {
                return if (totalLimitCount != -1 && dailyLimitCount != -1) {
                    totalCount < totalLimitCount && perDayCount < dailyLimitCount
                } else {
                    if (totalLimitCount != -1) {
                        totalCount < totalLimitCount
                    } else {
                        perDayCount < dailyLimitCount
                    }
                }
            }

            // With neither limit stored, the caller's flag decides.
            return dailyTotalFlag
        }

        fun getToday(): String {
            val cal: Calendar = Calendar.getInstance()
            // The date uses the default time zone and locale, so the daily count changes at local
            // midnight.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return sdf.format(cal.time)
        }
    }
}
