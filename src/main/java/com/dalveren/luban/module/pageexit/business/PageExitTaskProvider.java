/*
 * Supplies the PAGE_EXIT monitoring task from one TaskProperty built once in the constructor. A
 * null PageExitMonitor config is swapped for a default instance, and the sampling flag is fixed at
 * false.
 */
package com.dalveren.luban.module.pageexit.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProperty;

import org.jetbrains.annotations.NotNull;

public final class PageExitTaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Each call builds a new PageExitTask, and every such task gets this same TaskProperty
        // instance.
        return new PageExitTask(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public PageExitTaskProvider(boolean isActive, CcmsApmConfig.PageExitMonitor config) {
        TaskProperty task = new TaskProperty("PAGE_EXIT", 1, config == null ? new CcmsApmConfig.PageExitMonitor() : config, isActive, false, false, false, null, false, 992);
        this.task = task;
    }
}
