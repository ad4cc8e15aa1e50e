/*
 * Supplies the HTTP monitoring task from one TaskProperty built once in the constructor, using a
 * default NetworkMonitor when the config is null. The fifth TaskProperty argument is true here,
 * and the sampling flag is fixed at false rather than drawn.
 */
package com.dalveren.luban.module.okhttp.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProperty;

import org.jetbrains.annotations.NotNull;

public final class HttpTaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Each call makes a new HttpTask that shares this same property.
        return new HttpTask(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public HttpTaskProvider(boolean isActive, CcmsApmConfig.NetworkMonitor config) {
        TaskProperty task = new TaskProperty("HTTP", 1, config == null ? new CcmsApmConfig.NetworkMonitor() : config, isActive, true, false, false, null, false, 992);
        this.task = task;
    }
}
