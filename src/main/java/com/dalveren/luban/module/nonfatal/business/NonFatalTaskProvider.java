/*
 * Supplies the NON_FATAL monitoring task. The constructor builds one TaskProperty, and each
 * createTask call wraps that same property in a new NonFatalTask. A null BugsnagMonitor config is
 * replaced by a default-constructed one.
 */
package com.dalveren.luban.module.nonfatal.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProperty;

import org.jetbrains.annotations.NotNull;

public final class NonFatalTaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        return new NonFatalTask(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public NonFatalTaskProvider(boolean isActive, CcmsApmConfig.BugsnagMonitor config) {
        // The rate sets the sampling flag once, at construction. At a rate of 30, the flag is true
        // only if SamplingRandom.nextInt(100) returns 0 through 29. With a null config, the rate
        // is read from its own separate default instance.
        int sampleRate = config != null ? config.getNonFatalAttributeSampleRate() : new CcmsApmConfig.BugsnagMonitor().getNonFatalAttributeSampleRate();
        // attributes are sampled: always at 100 or more, never at 0 or less
        TaskProperty task = new TaskProperty("NON_FATAL", 1, config == null ? new CcmsApmConfig.BugsnagMonitor() : config, isActive, false, false, false, null, sampleRate >= 100 ? true : (sampleRate > 0 ? com.google.firebase.perf.config.SamplingRandom.nextInt(100) < sampleRate : false), 480);
        this.task = task;
    }
}
