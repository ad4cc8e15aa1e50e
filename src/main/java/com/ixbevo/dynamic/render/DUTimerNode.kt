/*
 * Shows a countdown or count-up clock as a horizontal RecyclerView whose items are digit groups
 * and ':' separators. onParseLayoutAttr turns the format list into descending unit flags and
 * computes the starting value. onAttributesBind applies the style, draws once and schedules
 * tickTask on an executor. Each tick recomputes remainingMillis, and updateDisplay moves to the
 * main thread, where formatTime and transformTimerData rebuild the adapter data. onStart actions
 * run when the timer is scheduled, and onEnd actions run when a countdown hits zero.
 */
package com.ixbevo.dynamic.render

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dalveren.szconfigurationcenter.ConfigUtils
import com.ixbevo.dynamic.DynamicDefaults
import com.ixbevo.dynamic.actions.base.InteractiveAction
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.DUTimerView
import com.ixbevo.dynamic.utils.UiExecutor
import com.ixbevo.dynamo.log.DynamoLog
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class DUTimerNode(context: DUContext) : ViewNode<View>(context) {
    
    class Factory : com.ixbevo.dynamic.base.node.NodeFactory {
        override fun createNode(context: DUContext): com.ixbevo.dynamic.base.node.DynamicNode {
            return DUTimerNode(context)
        }
    }
    
    companion object {
        private const val TAG = "DUTimerNode"
        /**
         * Modes 0 and 1 count down to targetTimestamp, and mode 2 counts up. tickTask treats every
         * mode other than 2 as a countdown.
         */
        private const val COUNT_MODE_COUNTDOWN = 0
        private const val COUNT_MODE_CUSTOM = 1
        private const val COUNT_MODE_COUNT_UP = 2
        /**
         * Unit flags run from 1 for millisecond to 5 for day. The format check relies on this
         * order, because each unit must be one step below the one before it.
         */
        private const val FORMAT_UNIT_MILLISECOND = 1
        private const val FORMAT_UNIT_HOUR = 4
    }

    // Recomputes the shown value on every tick and fires onEnd once the countdown is over.
    private val tickTask = Runnable {
        if (countMode == COUNT_MODE_COUNT_UP) {
            remainingMillis = currentTimestamp() - startElapsedMillis
        } else {
            remainingMillis = targetTimestamp - currentTimestamp()
            if (remainingMillis <= 0L) {
                remainingMillis = 0L
                cancelTimer()
                runActions(onEndActions, bindingContext)
            }
        }
        updateDisplay(false)
    }
    /**
     * The interval is 1000 ms unless the format includes millisecond, which sets it to 20 ms so
     * the hundredths digits keep moving.
     */
    private var tickIntervalMillis: Long = 1000L
    private var timerFuture: ScheduledFuture<*>? = null

    private var remainingMillis: Long = 0
    /**
     * Unit flags in format order, largest first; for example, hour, minute, second gives [4, 3,
     * 2]. An empty list means nothing is shown or scheduled.
     */
    private var formatElements: List<Int> = emptyList()
    private var targetTimestamp: Long = 0
    private var countMode: Int = 0
    private var startElapsedMillis: Long = 0

    private var textColor: String? = null
    private var textBgColor: String? = null
    private var textSize: Int = DynamicDefaults.cornerRadius
    private var textStyle: String? = null
    private var textBgRadius: Int = 0
    private var textHorizontalPadding: Int = 0
    private var splitHorizontalPadding: Int = 0
    private var onEndActions: JsonArray? = null
    private var onStartActions: JsonArray? = null

    private var adapter: DUTimerView.TimerAdapter? = null

    @JvmField var bindingContext: ViewInfo? = null

    final override fun onParseLayoutAttr(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attributes, viewInfo)
        RenderTimer.startRender("DUTimerNode.onParseLayoutAttr")
        textColor = evaluateString(attributes["textColor"], viewInfo)
        textBgColor = evaluateString(attributes["textBgColor"], viewInfo)
        textBgRadius = parseSize(evaluateString(attributes["textBgRadius"], null), 0)
        attributes["textSize"]?.let {
            textSize = dpToPx(evaluateFloat(it, viewInfo))
        }
        textStyle = evaluateString(attributes["textStyle"], viewInfo)
        textHorizontalPadding = parseSize(evaluateString(attributes["textHorizontalPadding"], null), 0)
        splitHorizontalPadding = parseSize(evaluateString(attributes["splitHorizontalPadding"], null), 0)

        val formatArray = evaluateArray(attributes["format"], viewInfo)
        formatArray?.let { array ->
            if (array.isEmpty()) return@let
            val elements = mutableListOf<Int>()
            try {
                array.forEachIndexed { index, element ->
                    val unit = element.asString
                    val unitFlag = when (unit) {
                        "millisecond" -> FORMAT_UNIT_MILLISECOND
                        "second" -> 2
                        "minute" -> 3
                        "hour" -> FORMAT_UNIT_HOUR
                        "day" -> 5
                        else -> 0
                    }
                    // Each flag must be exactly one below the previous one. Hour, minute, second
                    // gives 4, 3, 2 and passes, while hour, second gives 4, 2 and clears the whole
                    // format.
                    if (index > 0 && unitFlag - elements[index - 1] != -1) {
                        DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "non-consecutive time elements: $array")
                        formatElements = emptyList()
                        // This leaves the let block and skips the assignment below, so
                        // formatElements stays empty and the tick interval is unchanged.
                        return@let
                    }
                    elements.add(unitFlag)
                }
            } catch (e: Exception) {
                // If an element cannot be read as a string, the flags collected before it are
                // still stored below.
                DynamoLog.logger?.w("SPPDynamicSDK", "parseFormat failed")
            }
            formatElements = elements
            if (elements.contains(FORMAT_UNIT_MILLISECOND)) {
                tickIntervalMillis = 20L
            }
            DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "parseFormat result: $formatElements")
        }

        // A missing or non-numeric value becomes 0, which counts as reached whenever the current
        // timestamp is positive, so no timer starts in any mode.
        targetTimestamp = try {
            evaluateString(attributes["targetTimestamp"], viewInfo)?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }

        countMode = evaluateInt(attributes["countMode"], viewInfo)
        // A countdown starts from the gap to the target. Count-up starts at 0 and records the
        // start time that tickTask subtracts.
        if (isTargetReached()) {
            remainingMillis = 0L
        } else {
            if (countMode == COUNT_MODE_COUNTDOWN || countMode == COUNT_MODE_CUSTOM) {
                remainingMillis = targetTimestamp - currentTimestamp()
            } else if (countMode == COUNT_MODE_COUNT_UP) {
                remainingMillis = 0L
                startElapsedMillis = currentTimestamp()
            }
        }

        onStartActions = evaluateArray(attributes["onStart"], null)
        onEndActions = evaluateArray(attributes["onEnd"], null)
        RenderTimer.endRender("DUTimerNode.onParseLayoutAttr")
    }

    
    /**
     * Puts ':' separators (type 2) between value items (type 1); for example, ["01", "02", "03"]
     * becomes five items showing 01:02:03.
     */
    fun transformTimerData(data: List<String>): List<DUTimerView.TimerElement> {
        if (data.isEmpty()) {
            DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "transformTimerData empty data")
            return emptyList()
        }
        val elements = mutableListOf<DUTimerView.TimerElement>()
        for (i in 0 until data.size - 1) {
            elements.add(DUTimerView.TimerElement(data[i], 1))
            elements.add(DUTimerView.TimerElement(":", 2))
        }
        elements.add(DUTimerView.TimerElement(data.last(), 1))
        return elements
    }
    
    /**
     * Ticks pass false, which reposts the call with true onto the main thread, so tick updates to
     * the adapter happen there.
     */
    fun updateDisplay(isMainThread: Boolean) {
        if (isMainThread) {
            val displayValues = formatTime(remainingMillis)
            adapter?.data = transformTimerData(displayValues)
            adapter?.notifyDataSetChanged()
        } else {
            UiExecutor.runOnMain {
                updateDisplay(true)
            }
        }
    }
    
    override fun onAttributesBind(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onAttributesBind(attributes, viewInfo)
        RenderTimer.startRender("DUTimerNode.onAttributesBind")
        if ((view as DUTimerView?) == null) return

        // Returning here skips the style, the first draw and the scheduling, so an invalid or
        // missing format leaves the view blank.
        if (formatElements.isEmpty()) {
            DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "empty time elements, will not show")
            return
        }

        adapter?.style = DUTimerView.TimerStyle(
            height = height,
            textColor = textColor,
            textBgColor = textBgColor,
            textBgRadius = textBgRadius,
            textSize = textSize,
            textStyle = textStyle,
            textHorizontalPadding = textHorizontalPadding,
            splitHorizontalPadding = splitHorizontalPadding
        )
        updateDisplay(true)
        bindingContext = viewInfo
        
        if (isTargetReached()) {
            DynamoLog.logger?.i(
                "SPPDynamicSDK_$TAG",
                "timer value expired, target: $targetTimestamp, current: ${currentTimestamp()}"
            )
        } else {
            // Negative modes never schedule ticks, so the value drawn above stays
            // fixed.
            if (countMode < 0) {
                cancelTimer()
            } else if (timerFuture == null) {
                DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "timer start")
                timerFuture = UiExecutor.cacheExecutors.scheduleWithFixedDelay(
                    tickTask, tickIntervalMillis, tickIntervalMillis, TimeUnit.MILLISECONDS
                )
                runActions(onStartActions, viewInfo)
            }
        }

        RenderTimer.endRender("DUTimerNode.onAttributesBind")
    }

    /**
     * Deserializes the array into InteractiveAction objects with Gson, and a parse failure gives
     * an empty list. The list always runs on the main thread.
     */
    fun runActions(actions: JsonArray?, viewInfo: ViewInfo?) {
        if (actions == null || actions.isEmpty()) {
            return
        }

        val localGson = Gson()
        val actionListType = object : TypeToken<List<InteractiveAction>>() {}.type
        val actionList: List<InteractiveAction> = try {
            localGson.fromJson(actions, actionListType)
        } catch (e: Exception) {
            DynamoLog.logger?.e("SPPDynamicSDK_DUScannerNode", "parse action json failed! $e")
            emptyList()
        }
        UiExecutor.runOnMain {
            InteractiveAction.runActionList(actionList, this, viewInfo)
        }
    }

    
    fun isTargetReached(): Boolean {
        return targetTimestamp <= currentTimestamp()
    }

    // Server-aligned time when a sync point is known, device time otherwise.
    private fun currentTimestamp(): Long {
        // This branch moves with SystemClock.elapsedRealtime, so changing the device wall clock
        // does not shift it.
        return if (ConfigUtils.lastTimestamp >= 0L && ConfigUtils.lastHfTimestamp >= 0L) {
            SystemClock.elapsedRealtime() - ConfigUtils.lastTimestamp + ConfigUtils.lastHfTimestamp
        } else {
            System.currentTimeMillis()
        }
    }
    
    
    /**
     * cancel(true) may interrupt a tick that is running. Clearing the field lets a later bind
     * schedule a new task.
     */
    fun cancelTimer() {
        DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "timer canceled")
        timerFuture?.cancel(true)
        timerFuture = null
    }
    
    
    /**
     * Builds a horizontal list that refuses horizontal scrolling and installs the adapter that
     * updateDisplay later fills.
     */
    override fun createView(): View {
        val timerView = DUTimerView(context.androidContext)
        timerView.layoutManager = object : LinearLayoutManager(context.androidContext) {
            override fun canScrollHorizontally(): Boolean = false
        }.apply {
            orientation = RecyclerView.HORIZONTAL
        }

        adapter = DUTimerView.TimerAdapter(emptyList(), DUTimerView.TimerStyle())
        
        timerView.adapter = adapter
        // With no item animator, the full data reset on each tick redraws without change
        // animations.
        timerView.itemAnimator = null
        timerView.viewDestroyListener = TimerTickHandler(this)

        // Observe the hosting activity's lifecycle only once per view.
        if (!timerView.isLifecycleBound) {
            // If the context is not a FragmentActivity, no observer is added, but the flag is
            // still set.
            val activity = timerView.context as? FragmentActivity
            activity?.lifecycle?.addObserver(timerView)
            timerView.isLifecycleBound = true
        }

        return timerView
    }
    
    
    /**
     * Returns only the units in formatElements, in format order. For example, 3,723,000 ms with
     * hour, minute, second gives ["01", "02", "03"]; with minute, second it gives ["62", "03"].
     */
    fun formatTime(allValue: Long): List<String> {
        val milliValue = allValue % 1000 / 10
        val secondValue = allValue / 1000 % 60
        val minuteValue = allValue / 1000 / 60 % 60
        val hourValue = allValue / 1000 / 60 / 60 % 24
        val dayValue = (allValue / 1000 / 60 / 60) / 24
        val totalSeconds = allValue / 1000
        val totalMinutes = totalSeconds / 60
        val totalHours = totalMinutes / 60
        
        val result = mutableListOf<String>()
        val units = formatElements.reversed()
        
        for (unit in units) {
            // Units are walked smallest first, and each string is inserted at the front. Flags are
            // distinct under the format check, so indexOf marks the largest unit.
            if (units.indexOf(unit) == units.size - 1) {
                // The largest unit is not wrapped, so it carries the whole remaining value.
                when (unit) {
                    FORMAT_UNIT_MILLISECOND -> result.add(0, formatTwoDigits(allValue))
                    2 -> result.add(0, formatTwoDigits(totalSeconds))
                    3 -> result.add(0, formatTwoDigits(totalMinutes))
                    FORMAT_UNIT_HOUR -> result.add(0, formatTwoDigits(totalHours))
                    5 -> result.add(0, formatTwoDigits(dayValue))
                }
            } else {
                // Day has no case here because the format check only allows it as the first,
                // largest unit.
                when (unit) {
                    // As a smaller unit, millisecond shows hundredths: 1,234 ms gives 1234 % 1000
                    // / 10 = 23.
                    FORMAT_UNIT_MILLISECOND -> result.add(0, formatTwoDigits(milliValue))
                    2 -> result.add(0, formatTwoDigits(secondValue))
                    3 -> result.add(0, formatTwoDigits(minuteValue))
                    FORMAT_UNIT_HOUR -> result.add(0, formatTwoDigits(hourValue))
                }
            }
        }
        
        return result
    }

    /**
     * Pads to at least two digits without cutting: 7 gives "07", and 123 gives "123".
     */
    fun formatTwoDigits(value: Long): String = String.format("%02d", value)
    
    
}
