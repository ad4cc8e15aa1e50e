/*
 * Supplies the PAGE_LOADING monitoring task. The constructor stores the trace switch and builds
 * one TaskProperty, using a default PageMonitor when the config is null.
 */
package com.dalveren.luban.module.pageloading.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProvider;

import org.jetbrains.annotations.NotNull;

public final class PageLoadingTaskProvider implements TaskProvider {
    /**
     * Read only by createTask, which hands it to every PageLoadingTask it builds.
     */
    public final boolean enableTrace;

    public PageLoadingTaskProvider(boolean active, boolean enableTrace, CcmsApmConfig.PageMonitor config) {
        this.enableTrace = enableTrace;
        this.task = new TaskProperty("PAGE_LOADING", 1, config == null ? new CcmsApmConfig.PageMonitor() : config, active, false, false, false, null, false, 992);
    }

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return this.task;
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Unlike the sibling providers, this one also passes the trace switch to the task,
        // together with the same property instance that getProperty returns.
        return new PageLoadingTask(this.task, this.enableTrace);
    }
}
