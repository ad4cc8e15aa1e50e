/*
 * Sends a timed-event metric to CyberEye with flow and type labels.
 */
package com.dalveren.app.dynamic.activity.viewmodel;

import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.ixbevo.dynamo.template.DynamoTemplateManager;

import org.jetbrains.annotations.NotNull;

public final class CyberEyeReporter {
    @NotNull
    public static final CyberEyeReporter INSTANCE = new CyberEyeReporter();

    public static void reportFlow(String metricName, String flow, long durationMs, String type) {
        CyberEyeManager cyberEyeManager = CyberEyeManager.INSTANCE;
        Labels labels = new Labels();
        labels.put("flow", flow);
        // related_flow is always sent, set to null. release_platform is added only when Dynamo is
        // enabled, so reports made without Dynamo carry no such label.
        labels.put("related_flow", null);
        labels.put("type", type);
        if (DynamoTemplateManager.isEnabled()) {
            labels.put("release_platform", "dynamo");
        }
        // durationMs is passed through unchanged as the event's duration.
        cyberEyeManager.reportMetric(MetricFactory.timedEventMetric(metricName, durationMs, labels));
    }
}
