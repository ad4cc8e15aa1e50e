/*
 * Records one display of an item under an evaluated key and stores the limits that go with it, all
 * in the access key's wrapper config. ComputeLimitHelper supplies the storage keys, today's date
 * and the current counts. Each call adds one to today's entry in a per-day JSON map and one to the
 * running total. It then writes the daily and total limits read from params.
 */
package com.ixbevo.dynamic.actions

import com.google.gson.JsonObject
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.analyzer.computeFunction.common.ComputeLimitHelper
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

/**
 * 处理限制展示次数 displayLimit
 */
class DisplayLimitAction : ActionHandler {

    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        extras: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        if (params == null) {
            return
        }
        // -1 is handed to readInt as the fallback for both limits, so that value is stored when a
        // limit cannot be read.
        val displayDailyLimitString =
            AnalyzerUtils.readInt(duContext, params["displayDailyLimit"], viewInfo, -1)
        val displayTotalLimitString =
            AnalyzerUtils.readInt(duContext, params["displayTotalLimit"], viewInfo, -1)
        val displayLimitKey = params["displayLimitKey"]?.asString
        if (displayLimitKey == null) {
            DynamoLog.logger?.e("SPPDynamicSDK_DUDisplayLimit", "displayLimitKey is null")
            return
        }

        val wrapper = WrapperRegistry.getWrapper(duContext.accessKey).config

        // displayLimitKey is treated as an expression and evaluated. A null or empty result stops
        // before any count or limit is written.
        val realKey = DuExpressionFacade.evaluateString(displayLimitKey, duContext, viewInfo)
        if (realKey.isNullOrEmpty()) {
            DynamoLog.logger?.e("SPPDynamicSDK_DUDisplayLimit", "invoke, displayLimitKey real key is null")
            return
        }
        val helper = ComputeLimitHelper.limitHelper
        val currentDailyNum = helper.getPerDayCount(wrapper, realKey)
        val newCount = currentDailyNum + 1
        // The existing per-day map is reused, so entries for other dates are kept and only today's
        // entry is replaced. For example, a stored count of 2 becomes {today: 3}. With no stored
        // map, a new object holds just today's entry.
        val perDayJson = helper.getPerDayJson(wrapper, realKey) ?: JsonObject()
        val realToday = helper.getToday()
        perDayJson.addProperty(realToday, newCount)
        val dailyCountKey = helper.perDayKey(realKey)
        wrapper.putObject(dailyCountKey, perDayJson, true)

        val totalCountKey = helper.totalKey(realKey)
        val currentTotalNum = helper.getTotalCount(wrapper, realKey)
        wrapper.putObject(totalCountKey, currentTotalNum + 1, true)

        // Limits are rewritten on every call, so the values from the latest params replace earlier
        // ones.
        wrapper.putObject(helper.dailyLimitKey(realKey), displayDailyLimitString, true)
        wrapper.putObject(helper.totalLimitKey(realKey), displayTotalLimitString, true)
        // The logged current counts are the values read before this call's increment.
        val msg = "invoke, displayLimitKey:$realKey, dailyLimitNum:$displayDailyLimitString," +
                " totalLimitNum:$displayTotalLimitString, currentDailyNum:$currentDailyNum, currentTotalNum:$currentTotalNum"
        DynamoLog.logger?.d("SPPDynamicSDK_DUDisplayLimit", msg)
    }
}
