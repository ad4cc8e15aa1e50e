/*
 * Supplies the storage monitor to the task framework: the constructor builds one TaskProperty,
 * getProperty returns it, and each createTask call wraps that same property in a new StorageTask.
 */
package com.dalveren.luban.module.storage.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.module.task.MonitorTask;

import org.jetbrains.annotations.NotNull;

public final class StorageTaskProvider implements TaskProvider {
  @NotNull
  public final TaskProperty task;

  public StorageTaskProvider(boolean enabled, CcmsApmConfig.StorageMonitor monitor) {
    // A null monitor is replaced by a default-constructed one, so the property always holds a
    // config object.
    CcmsApmConfig.StorageMonitor sm = monitor == null
            ? new CcmsApmConfig.StorageMonitor() : monitor;
    task = new TaskProperty("STORAGE", 1, sm, enabled, false,
            false, false, null, false, 992);
  }

  @NotNull
  @Override
  public MonitorTask createTask() {
    return new StorageTask(task);
  }

  @NotNull
  @Override
  public TaskProperty getProperty() {
    return task;
  }
}
