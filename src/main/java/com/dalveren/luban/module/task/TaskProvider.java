package com.dalveren.luban.module.task;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null Task2 from createTask.
 */
public interface TaskProvider extends ModuleTask {

  @NotNull
  Task2 createTask();
}
