/*
 * Callback that fills a metric for the openCsBPage flow counted from process init: its value
 * becomes startTime, with a login-method source label but no status label.
 */
package com.dalveren.app.e2ereporting

import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric

class OpenCsPageInitRecorder(private val startTime: Long) : Function2<Metric, Labels, Unit> {
    override fun invoke(record: Metric, labels: Labels) {
        record.value = startTime
        labels.put("flow", "openCsBPage")
        labels.put("type", "fromProcessInit")
        labels.put("source", QrCodeScanRecorder.getLoginMethod())
    }
}
