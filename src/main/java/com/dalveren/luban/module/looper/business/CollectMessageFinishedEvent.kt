/*
 * Fills a custom event with the collect-message-finished fields when invoked, shaped as the
 * (CustomEvent) -> Unit block that EventTracker.reportEvent accepts.
 */
package com.dalveren.luban.module.looper.business

import com.dalveren.luban.api.custom.CustomEvent

class CollectMessageFinishedEvent(
  private val messageCount: Int,
  private val startMillis: Long,
  private val endMillis: Long,
  private val timedOut: Boolean,
) : (CustomEvent) -> Unit{

  /**
   * Appends the numbers first (event id, count, start, end) and then the strings (event name, then
   * the timed-out flag as "true" or "false"), the same numbers-then-strings order as
   * EventTracker's other events.
   */
  override fun invoke(event: CustomEvent) {
    event.addNumber(EventTracker.EventType.COLLECT_MESSAGE_FINISHED.eventId)
    event.addNumber(messageCount)
    event.addNumber(startMillis)
    event.addNumber(endMillis)
    event.addString(EventTracker.EventType.COLLECT_MESSAGE_FINISHED.eventName)
    event.addString(timedOut.toString())
  }

}
