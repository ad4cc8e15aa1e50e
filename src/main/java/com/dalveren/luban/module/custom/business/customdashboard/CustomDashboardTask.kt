/*
 * Turns the dashboard monitor's per-event sample rates into a map from event type to rate, and
 * stores it together with property.extra in static fields on AppSessionState. With randomSampling
 * on, each rate is settled once per run into 100 or 0 by a random draw; otherwise the configured
 * rate is stored unchanged. property.monitor must be a CcmsApmConfig.CustomDashboardMonitor, or
 * the cast throws ClassCastException.
 */
package com.dalveren.luban.module.custom.business.customdashboard

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

class CustomDashboardTask(property: TaskProperty) :
    BaseTask(property) {
    override fun run() {
        LLog.info("CUSTOM_DASHBOARD_Task", "CustomDashboardTask run $property")
        androidx.cardview.AppSessionState.f =
            (property.monitor as CcmsApmConfig.CustomDashboardMonitor).sampleRates
                .map {
                    // If two entries share an eventType, toMap keeps the later pair.
                    val eventType = it.eventType
                    // With randomSampling on, a rate of 100 or more always becomes 100, and a rate
                    // of 0 or less becomes 0 without a draw. A rate of 30 becomes 100 only when
                    // nextInt(100) returns something below 30, and 0 otherwise.
                    val sampleRate = if (property.randomSampling) {
                        if (it.sampleRate >= 100 ||
                            (it.sampleRate > 0 && com.google.firebase.perf.config.SamplingRandom.nextInt(100) < it.sampleRate)
                        ) {
                            100
                        } else {
                            0
                        }
                    } else {
                        it.sampleRate
                    }
                    (eventType to sampleRate)
                }.toMap()

        androidx.cardview.AppSessionState.g = property.extra
    }
}
