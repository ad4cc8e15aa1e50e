package com.dalveren.luban.module.task;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null MonitorTask from createTask.
 */
public interface TaskProvider extends ModuleTask {

  @NotNull
  MonitorTask createTask();
}
