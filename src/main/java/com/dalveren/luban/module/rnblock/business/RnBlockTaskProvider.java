/*
 * Supplies the RN_BLOCK monitoring task from one TaskProperty built once in the constructor. A
 * null RNBlockMonitor config becomes a default instance, and the sampling flag is fixed at false.
 */
package com.dalveren.luban.module.rnblock.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProvider;

import org.jetbrains.annotations.NotNull;

public final class RnBlockTaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Every call returns a fresh RNBlockTask, and all of them share this one TaskProperty.
        return new RNBlockTask(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public RnBlockTaskProvider(boolean isActive, CcmsApmConfig.RNBlockMonitor config) {
        TaskProperty task = new TaskProperty("RN_BLOCK", 1, config == null ? new CcmsApmConfig.RNBlockMonitor() : config, isActive, false, false, false, null, false, 992);
        this.task = task;
    }
}
