package com.dalveren.luban.module.task

/**
 * What a monitor task is and how its reports are sampled.
 *
 * @param name the task's name, which the samplers and reporters key on
 * @param level the task's run level
 * @param config the monitor's remote config (also read as [monitor])
 * @param enabled whether the monitor's toggle is on (also read as [toggleOn])
 * @param useSmartSampling whether the smart sampling gate may decide for this task
 * @param ignoreSampleRate whether every report is kept whatever the rate (also read as [forceSample])
 * @param sampleEnabled whether the config's sample rate applies; when off every report is kept
 * @param extra task-specific data handed to the task
 * @param randomSampling whether the rate is drawn at random per report instead of per session
 */
class TaskProperty @JvmOverloads constructor(
    val name: String,
    val level: Int = 1,
    val config: Any? = null,
    val enabled: Boolean = true,
    val useSmartSampling: Boolean = false,
    val ignoreSampleRate: Boolean = false,
    val sampleEnabled: Boolean = false,
    val extra: Any? = null,
    val randomSampling: Boolean = false
) {
    val monitor: Any? get() = config

    val toggleOn: Boolean get() = enabled

    val forceSample: Boolean get() = ignoreSampleRate

    override fun toString(): String = "TaskProperty(name=$name, level=$level, enabled=$enabled)"
}
