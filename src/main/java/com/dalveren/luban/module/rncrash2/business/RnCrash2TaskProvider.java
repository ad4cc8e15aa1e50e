/*
 * Supplies the RN_CRASH2 monitoring task from one TaskProperty built at construction, with a
 * default RnCrash2Monitor when the config is null. Unlike the other providers in this set, it
 * passes true as the seventh TaskProperty argument.
 */
package com.dalveren.luban.module.rncrash2.business;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.MonitorTask;
import com.dalveren.luban.module.task.TaskProvider;

import org.jetbrains.annotations.NotNull;

public final class RnCrash2TaskProvider implements TaskProvider {

    @NotNull
    public final TaskProperty task;

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public MonitorTask createTask() {
        // Each call returns a new RnCrash2Task that shares this same property.
        return new RnCrash2Task(getProperty());
    }

    @Override // com.dalveren.luban.module.task.TaskProvider
    @NotNull
    public TaskProperty getProperty() {
        return task;
    }

    public RnCrash2TaskProvider(boolean isActive, CcmsApmConfig.RnCrash2Monitor config) {
        // The attribute rate sets the sampling flag once. At a rate of 50, the flag is true only
        // when SamplingRandom.nextInt(100) gives 0 through 49. With a null config, the rate comes
        // from a separate default instance.
        int sampleRate = config != null ? config.getAttributeSampleRate() : new CcmsApmConfig.RnCrash2Monitor().getAttributeSampleRate();
        // attributes are sampled: always at 100 or more, never at 0 or less
        TaskProperty task = new TaskProperty("RN_CRASH2", 1, config == null ? new CcmsApmConfig.RnCrash2Monitor() : config, isActive, false, false, true, null, sampleRate >= 100 ? true : (sampleRate > 0 ? com.google.firebase.perf.config.SamplingRandom.nextInt(100) < sampleRate : false), 416);
        this.task = task;
    }
}
