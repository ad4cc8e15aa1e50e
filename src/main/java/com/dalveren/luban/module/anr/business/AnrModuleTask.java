/*
 * Supplies the ANR monitoring task. The constructor fixes a TaskProperty named ANR from the
 * AnrConstants sample rate, the monitor config and an attribute-sampling decision, and createTask
 * builds a task over that same property. A feature toggle, read on each createTask call, chooses
 * between AnrTask and AnrTaskV2.
 */
package com.dalveren.luban.module.anr.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.toggle.FeatureToggles;

import org.jetbrains.annotations.NotNull;

public final class AnrModuleTask implements TaskProvider {
    @NotNull
    public final TaskProperty property;

    public AnrModuleTask(boolean traceEnabled, CcmsApmConfig.BugsnagMonitor monitorConfig) {
        int sampleRate = AnrConstants.sampleRate;
        // A null config is replaced by a default instance, so the property never holds null.
        CcmsApmConfig.BugsnagMonitor monitor = monitorConfig == null
                ? new CcmsApmConfig.BugsnagMonitor()
                : monitorConfig;
        int anrAttributeSampleRate = monitorConfig != null
                ? monitorConfig.getAnrAttributeSampleRate()
                : new CcmsApmConfig.BugsnagMonitor().getAnrAttributeSampleRate();
        // Rates of 100 or more always sample, 0 or less never, anything between by chance.
        boolean attributeSampled = anrAttributeSampleRate < 100
                ? anrAttributeSampleRate <= 0 ? false
                : com.google.firebase.perf.config.SamplingRandom.nextInt(100) < anrAttributeSampleRate : true;
        // For example, with a rate of 30, attribute sampling is on only when the nextInt(100) draw
        // is 0 through 29. The decision is made once per instance and stays fixed in the property.
        this.property = new TaskProperty("ANR",
                sampleRate, monitor, traceEnabled,
                false, false, true, null,
                attributeSampled, 416);
    }

    @Override
    @NotNull
    public TaskProperty getProperty() {
        return this.property;
    }

    @Override
    @NotNull
    public MonitorTask createTask() {
        return !FeatureToggles.anrTaskV2Enabled ?
                new AnrTask(getProperty()) :
                new AnrTaskV2(getProperty());
    }
}
