/*
 * Starts looper monitoring from a task. run copies the LooperMonitor config into LooperConfig and
 * may register the LooperHooks listener in ListenerRegistry. It then applies a sample rate before
 * submitting MultiTaskRunnable(this, 4) to ThreadPoolUtils. The monitor list comes from
 * MonitorListProvider, reading the same config, with the message, idle-handler and touch-event
 * monitors each switched on by its own flag. Both run and the provider cast property.config to
 * CcmsApmConfig.LooperMonitor, so a task with another config type fails with ClassCastException.
 */
package com.dalveren.luban.module.looper.business

import com.google.android.exoplayer2.MultiTaskRunnable
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.module.looper.business.listener.ListenerRegistry
import com.dalveren.luban.module.looper.business.monitor.IdleHandlerMonitor
import com.dalveren.luban.module.looper.business.monitor.LooperMessageMonitor
import com.dalveren.luban.module.looper.business.monitor.LooperMonitor
import com.dalveren.luban.module.looper.business.monitor.TouchEventMonitor
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.ThreadPoolUtils
import java.util.concurrent.CopyOnWriteArraySet

private const val TAG = "LOOPER_Task"

internal class LooperTask(
    property: TaskProperty
) : BaseTask(property) {

    private val monitorList by LazyUtils.lazyFast(MonitorListProvider(property))

    override fun run() {
        LLog.i(TAG, "LooperTask run: $property")
        (property.config as CcmsApmConfig.LooperMonitor).let {
            LooperConfig.messageIdleInterval = it.messageIdleInterval
            LooperConfig.messageLagInterval = it.messageLagInterval
            LooperConfig.messageAggregateThreshold = it.messageAggregateThreshold
            LooperConfig.maxMonitorLength = it.maxMonitorLength
            LooperConfig.maxMonitorInterval = it.maxMonitorInterval
            LooperConfig.idleHandlerLagInterval = it.idleHandlerLagInterval
            LooperConfig.touchEventLagInterval = it.touchEventLagInterval
            LooperConfig.maxStackTraceCacheSize = it.maxStackTraceCacheSize
            LooperConfig.touchEventInterceptMinInterval =
                it.touchEventInterceptMinInterval
            LooperConfig.touchEventInterceptMaxInterval =
                it.touchEventInterceptMaxInterval
            LooperConfig.touchEventWatchInterval = it.touchEventWatchInterval
            LooperConfig.touchEventInterceptMinIntervalV3 =
                it.touchEventInterceptMinIntervalV3
            LooperConfig.minCheckIntervalV3 = it.minCheckIntervalV3
            LooperConfig.enableSdk34 = it.enableSdk34
            LooperConfig.labelFd = it.labelFd
            LooperConfig.logDebug = it.logDebug
            LooperConfig.policy = it.policy
            LooperConfig.onlyTop = it.onlyTop
            LooperConfig.forceRemove = it.forceRemove
            LooperConfig.addFd = it.addFd
            LooperConfig.checkTime = it.checkTime
            LooperConfig.adjustTimeout = it.adjustTimeout
        }

        if (AppContextHolder.isDebug || AppContextHolder.isInitialized) {
            // Being a set, the listener collection does not add the same listener object twice if
            // run is called again.
            LooperHooks.listener.let((ListenerRegistry.listeners as CopyOnWriteArraySet<Any>)::add)
        }
        // ignoreSampleRate forces a rate of 100, so such a task is always submitted.
        val rate = if (property.ignoreSampleRate) 100 else sampleRate
        // Sampled when the rate is 100 or a random draw below 100 falls under it
        if (rate >= 100 || (rate > 0 && com.google.firebase.perf.config.SamplingRandom.nextInt(100) < rate)) {
            // Only sampled runs get here: with rate 30, draws 0..29 submit and 30..99 skip, while
            // a rate of 0 or below never submits.
            ThreadPoolUtils.execute(MultiTaskRunnable(this, 4))
        }
    }

    /**
     * Returns the monitors that MonitorListProvider builds from the task's config.
     */
    fun getMonitors(): List<LooperMonitor> = monitorList

    private class MonitorListProvider(
        val property: TaskProperty
    ) : () -> List<LooperMonitor> {

        override fun invoke(): List<LooperMonitor> {
            // Adds monitors in a fixed order (message, idle handler, touch event), each guarded
            // only by its config flag.
            return ArrayList<LooperMonitor>().apply {
                (property.config as CcmsApmConfig.LooperMonitor).also {
                    val messageSampleRate = it.messageSampleRate
                    // Message monitoring needs messageOn plus its own sample draw, separate from
                    // the task-level draw in run; for example, messageSampleRate 50 keeps it for
                    // draws 0..49.
                    if (it.messageOn && (messageSampleRate >= 100 ||
                            (messageSampleRate > 0 && com.google.firebase.perf.config.SamplingRandom.nextInt(100) < messageSampleRate))
                    ) {
                        add(LooperMessageMonitor(ListenerRegistry, 6))
                    }
                    if (it.idleHandlerOn) {
                        add(IdleHandlerMonitor())
                    }
                    if (it.touchEventOn) {
                        // TouchEventMonitor is a shared instance, not a new one, so its callback
                        // is set to ListenerRegistry each time the list is built.
                        add(TouchEventMonitor.apply { setCallback(ListenerRegistry) })
                    }
                }
            }
        }

    }


}
