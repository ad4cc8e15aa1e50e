/*
 * Decides whether a task's report is sent by drawing against sampling rates in the task's config.
 * shouldReport defers to SampleGate when smart sampling is on. Otherwise the config type and the
 * task name choose a percent, per-mille or per-ten-thousand scale. LCP's chance is adjusted from
 * the LAUNCH2 task's rate and from whether LAUNCH2 is enabled, and it falls back to a plain
 * percent draw if that calculation throws.
 */
package com.dalveren.luban.common.reporter

import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.ISampleCcmsConfig
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.utils.sample.SampleGate
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.toggle.FeatureToggles
import java.util.Random

internal abstract class ReportSampler {
    abstract suspend fun sample(reportData: ReportData): Boolean

    class SamplingPolicy {
        fun shouldReport(property: TaskProperty): Boolean {
            val useSmartSampling = FeatureToggles.smartSamplingEnabled && property.useSmartSampling
            // Smart sampling applies only when the global toggle and the task's own flag are both
            // set and SampleGate is not disabled, and its answer is final.
            if (useSmartSampling && !SampleGate.instance.isDisabled()) {
                return SampleGate.instance.shouldSample(property)
            }
            // Default behavior: no smart sampling hit
            if (!property.sampleEnabled) {
                // A task with sampling switched off always reports.
                return true
            }

            // Configs that are neither sample configs nor Bugsnag configs always report.
            return when (val config = property.config) {
                is ISampleCcmsConfig -> {
                    // The task name picks the scale that sampleRate is read on, and names not
                    // listed are read as percent.
                    when (property.name) {
                        "LITE_WINDOW",
                        "FRAME_GRAPH",
                        "NATIVE_LEAK",
                        "FOCUS_WINDOW",
                        "JS_FRAME_GRAPH",
                        -> isSampledPerTenThousand(config.sampleRate)

                        "LCP" -> {
                            // adjust: 根据 LAUNCH 与 LCP 的采样率差值，推算 LCP 的实际采样比例
                            runCatching {
                                // Works in thousandths. For example, launch 50 and lcp 20 with
                                // LAUNCH2 enabled give 20*1000/50 = 400, a 40% draw. Launch 20 and
                                // lcp 50 with LAUNCH2 not enabled give 30*1000/80 = 375.
                                fun calcAdjustSampleRateWithLaunch(
                                    launchSampleRate: Int,
                                    lcpSampleRate: Int,
                                ): Boolean {
                                    // 基于 Launch 动态调整 LCP 采样率
                                    val adjustLcpFraction: Int = if (launchSampleRate >= lcpSampleRate) {
                                        // 边界说明：如果 Launch 采样率不小于 LCP 采样率，仅在 Launch 被采样时按比例判断是否上报
                                        val launchIsSampling = ModuleManager.instance.getEnabledTasks().containsKey("LAUNCH2")
                                        if (launchIsSampling) {
                                            lcpSampleRate * 1000 / launchSampleRate
                                        } else {
                                            // When LAUNCH2 is not enabled and its rate is at least
                                            // LCP's, LCP is never reported.
                                            0
                                        }
                                    } else {
                                        // 边界说明：如果 Launch 采样率比 LCP 采样率小，Launch 被采样时直接上报，否则按差值补足 LCP 的采样率
                                        val launchIsSampling = ModuleManager.instance.getEnabledTasks().containsKey("LAUNCH2")
                                        if (launchIsSampling) {
                                            // Returns from the nested function at once, skipping
                                            // the draw below.
                                            return true
                                        } else {
                                            (lcpSampleRate - launchSampleRate) * 1000 / (100 - launchSampleRate)
                                        }
                                    }

                                    // 需要看向目标的 LCP 是否被采样
                                    val isSampling: Boolean = if (adjustLcpFraction >= 1000) {
                                        true
                                    } else if (adjustLcpFraction > 0) {
                                        // Draws 0..999 from a fresh java.util.Random rather than
                                        // SamplingRandom, so a fraction of 400 passes 400 of the
                                        // 1000 values.
                                        val randomValue = Random().nextInt(1000)
                                        randomValue < adjustLcpFraction
                                    } else {
                                        false
                                    }
                                    return isSampling
                                }
                                // A missing LAUNCH2 task or a config that is not a sample config
                                // counts as rate 0.
                                val launchTask = ModuleManager.instance.getTask("LAUNCH2")
                                val launchConfig = launchTask?.property?.config
                                val launchSampleRate = (launchConfig as? ISampleCcmsConfig)?.sampleRate ?: 0
                                // Any exception, such as division by zero when both rates are 0
                                // and LAUNCH2 is enabled, falls back to isSampledPercent of the
                                // LCP rate. That fallback draw is evaluated on every call.
                                calcAdjustSampleRateWithLaunch(
                                    launchSampleRate = launchSampleRate,
                                    lcpSampleRate = config.sampleRate,
                                )
                            }.getOrDefault(isSampledPercent(config.sampleRate))
                        }
                        "HTTP",
                        "OKTCP"
                        -> isSampledPerMille(config.sampleRate) // 千分比采样

                        else -> isSampledPercent(config.sampleRate) // 百分比采样
                    }
                }
                is CcmsApmConfig.BugsnagMonitor -> {
                    // NON_FATAL is read per mille from nonFatalRate, and other Bugsnag tasks use a
                    // percent rate from sampleRateFor.
                    if (property.name == "NON_FATAL") {
                        isSampledPerMille(config.nonFatalRate)
                    } else {
                        val sampleRate = sampleRateFor(property.name, config)
                        isSampledPercent(sampleRate)
                    }
                }
                else -> true
            }
        }

        // rate 获取比例在 [0-1000] 之间
        fun isSampledPerMille(rate: Int): Boolean {
            // Rates outside the range give always or never without a draw. For example, rate 25
            // passes when the 0..999 draw is below 25, about 2.5% of calls.
            return if (rate >= 1000) true
            else if (rate <= 0) false else SamplingRandom.nextInt(1000) < rate
        }

        // rate 获取比例在 [0-100] 之间
        fun isSampledPercent(rate: Int): Boolean {
            // Same check on a 0..99 draw, so rate 25 passes about a quarter of calls.
            return if (rate >= 100) true
            else if (rate <= 0) false else SamplingRandom.nextInt(100) < rate
        }

        // rate 获取比例在 [0-10000] 之间
        fun isSampledPerTenThousand(rate: Int): Boolean {
            // Same check on a 0..9999 draw, so rate 25 passes about 0.25% of calls.
            return if (rate >= 10000) true
            else if (rate <= 0) false else SamplingRandom.nextInt(10000) < rate
        }

        /**
         * Unknown task names get 100, which isSampledPercent always passes.
         */
        fun sampleRateFor(taskName: String, config: CcmsApmConfig.BugsnagMonitor): Int =
            when (taskName) {
                "JAVA_CRASH" -> config.javaSampleRate
                "NATIVE_CRASH" -> config.nativeSampleRate
                "ANR" -> config.anrSampleRate
                "NON_FATAL" -> config.nonFatalRate
                "RN_CRASH" -> config.rnSampleRate
                else -> 100
            }
    }

    companion object {
        /**
         * One shared SamplingPolicy, which holds no state of its own.
         */
        val policy: SamplingPolicy = SamplingPolicy()
    }
}
