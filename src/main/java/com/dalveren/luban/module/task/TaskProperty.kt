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

    /** Whether the task's reports go out at all: its toggle. */
    val reportConfig: Boolean get() = enabled

    /**
     * The form the Java task providers call, with a trailing mask of the arguments they left at
     * their defaults; every argument is passed, so the mask changes nothing.
     */
    constructor(
        name: String,
        level: Int,
        config: Any?,
        enabled: Boolean,
        useSmartSampling: Boolean,
        ignoreSampleRate: Boolean,
        sampleEnabled: Boolean,
        extra: Any?,
        randomSampling: Boolean,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int
    ) : this(name, level, config, enabled, useSmartSampling, ignoreSampleRate, sampleEnabled, extra, randomSampling)

    override fun toString(): String = "TaskProperty(name=$name, level=$level, enabled=$enabled)"
}
