/*
 * Supplies the RNLag monitoring task from one TaskProperty built at construction. It uses a
 * default RNLagMonitor when the config is null and a fixed false sampling flag. Its second
 * TaskProperty argument is 2, where the sibling providers pass 1.
 */
package com.dalveren.luban.module.rnlag.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProvider;

import org.jetbrains.annotations.NotNull;

public final class RnLagTaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Each call returns a new RnLagTask that shares this property.
        return new RnLagTask(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public RnLagTaskProvider(boolean isActive, CcmsApmConfig.RNLagMonitor config) {
        TaskProperty task = new TaskProperty("RNLag", 2, config == null ? new CcmsApmConfig.RNLagMonitor() : config, isActive, false, false, false, null, false, 992);
        this.task = task;
    }
}
