/*
 * Supplies the RN_CRASH monitoring task from one TaskProperty built once in the constructor. A
 * null BugsnagMonitor config becomes a default instance, and the sampling flag is fixed at false.
 */
package com.dalveren.luban.module.rncrash.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProvider;

import org.jetbrains.annotations.NotNull;

public final class RnCrashTaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Every call returns a fresh RnCrashTask, and all of them share this one TaskProperty.
        return new RnCrashTask(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public RnCrashTaskProvider(boolean isActive, CcmsApmConfig.BugsnagMonitor config) {
        TaskProperty task = new TaskProperty("RN_CRASH", 1, config == null ? new CcmsApmConfig.BugsnagMonitor() : config, isActive, false, false, false, null, false, 992);
        this.task = task;
    }
}
