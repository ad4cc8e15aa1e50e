/*
 * Supplies the TCP network monitor task. It builds one TaskProperty up front and shares it with
 * every OkTcpTask that createTask creates.
 */
package com.dalveren.luban.module.tcp;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.module.task.MonitorTask;

import org.jetbrains.annotations.NotNull;

public final class TcpTaskProvider implements TaskProvider {
  @NotNull
  public final TaskProperty task;

  public TcpTaskProvider(boolean enabled, CcmsApmConfig.TcpNetworkMonitor monitor) {
    // A null monitor is replaced by a default-constructed one, so the property never holds null
    // config.
    CcmsApmConfig.TcpNetworkMonitor tcp = monitor == null ?
            new CcmsApmConfig.TcpNetworkMonitor() : monitor;
    // These are the same arguments as the storage provider, except that the fifth is true here.
    task = new TaskProperty("OKTCP", 1, tcp, enabled, true,
            false, false, null, false, 992);
  }

  @NotNull
  @Override
  public MonitorTask createTask() {
    return new OkTcpTask(task);
  }

  @NotNull
  @Override
  public TaskProperty getProperty() {
    return task;
  }
}
