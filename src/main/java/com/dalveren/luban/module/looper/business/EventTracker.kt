/*
 * Reports looper-monitoring milestones as custom events with id 9057, each carrying a numeric
 * event id, timing numbers and the event name. reportEvent resolves the CustomModuleApi service
 * and creates the event. It then lets the caller's block append fields and reports the event. The
 * two report helpers and CollectMessageFinishedEvent supply such blocks. Every public path runs
 * inside runCatching and logs failures instead of throwing to the caller.
 */
package com.dalveren.luban.module.looper.business

import android.os.SystemClock
import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object EventTracker {

  private const val TAG = "EventTracker"

  /**
   * Each event writes eventId as its first number and eventName as a string after its numbers.
   */
  enum class EventType(val eventId: Int, val eventName: String) {
    TASK_START(0, "task_start"),
    REQUEST_DUMP_MESSAGE(1, "request_dump_message"),
    DUMP_TRACE_START(2, "dump_trace_start"),
    DUMP_TRACE_END(3, "dump_trace_end"),
    COLLECT_ALL_MESSAGE(4, "collect_all_message"),
    COLLECT_MESSAGE_FINISHED(5, "collect_message_finished"),
  }

  fun reportRequestDumpMessage(startMillis: Long) {
    runCatching {
      // Measured on the uptime clock, so startMillis must come from SystemClock.uptimeMillis();
      // for example, start 1000 and now 1250 gives 250.
      val elapsed = SystemClock.uptimeMillis() - startMillis
      reportEvent { event ->
        event.addNumber(EventType.REQUEST_DUMP_MESSAGE.eventId)
        event.addNumber(elapsed)
        event.addNumber(startMillis)
        event.addString(EventType.REQUEST_DUMP_MESSAGE.eventName)
      }

    }.onFailure {
      LLog.e(
        TAG,
        message = "anrRequestDumpMessage, msg: ${it.message}"
      )
    }
  }

  /**
   * Unlike reportRequestDumpMessage, every timing here is supplied by the caller and written
   * unchanged.
   */
  fun collectAllMessage(messageCount: Long, startMillis: Long, endMillis: Long, dispatchMillis: Long, totalMillis: Long) {
    runCatching {
      reportEvent { event ->
        event.addNumber(EventType.COLLECT_ALL_MESSAGE.eventId)
        event.addNumber(messageCount)
        event.addNumber(startMillis)
        event.addNumber(endMillis)
        event.addNumber(dispatchMillis)
        event.addNumber(totalMillis)
        event.addString(EventType.COLLECT_ALL_MESSAGE.eventName)
      }
    }.onFailure {
      LLog.e(
        TAG,
        message = "collectAllMessage, msg: ${it.message}"
      )
    }
  }

  fun reportEvent(
    function: (CustomEvent) -> Unit
  ) {
    runCatching {
      // Look up the registered service first, then fall back to its provider
      val api = ((try {
        SpearLoader.getService(CustomModuleApi::class.java)
      } catch (e: Throwable) {
        null
      }) ?: if (AppContextHolder.isDebug) {
        SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
          ?: throw RuntimeException(
            "get ${CustomModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
          )
      } else {
        try {
          SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
        } catch (e: Throwable) {
          null
        }
      }) as CustomModuleApi?
      val event = api?.newEvent(9057)
      if (event != null) {
        // The block runs before report() so that its fields are in place when the event is
        // reported.
        function(event)
        event.report()
      } else {
        LLog.e(
          TAG,
          message = "Fail to Create CrashEvent(9057)."
        )
      }
    }.onFailure {
      LLog.e(TAG, it)
    }
  }

}
