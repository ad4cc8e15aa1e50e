package com.dalveren.luban.common.utils.sample

import android.content.Context
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.ccms.ISampleCcmsConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.task.TaskProperty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sampling by days: the monitors sampled at the first launch of a day stay sampled for the rest of
 * that day. The launch day and the sampled monitors are kept in the "apm_sg" preferences (the home
 * tab saves them once a day, see [shouldSaveTodaySampled]).
 */
object SampleGate {

    private const val PREFS = "apm_sg"
    private const val KEY_LAST_LAUNCH_TIME = "sp_key_last_launch_time"
    private const val KEY_TODAY_SAMPLED = "sp_key_all_monitor_today_sampled"

    @JvmStatic
    val instance: SampleGate
        get() = this

    /** The day of this launch, yyyyMMdd. */
    @JvmStatic
    val currentLaunchTime: String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** The gate decides nothing while there is no context to read the saved day from. */
    fun isDisabled(): Boolean = AppContextHolder.context == null && AppContextHolder.appContext == null

    /** Whether today's sampled monitors still need saving: the last save was on another day. */
    @JvmStatic
    fun shouldSaveTodaySampled(): Boolean = lastLaunchTime() != currentLaunchTime

    /**
     * A monitor sampled earlier today stays sampled and one not in today's list stays out; on the
     * first launch of a day the task's rate (percent) decides.
     */
    fun shouldSample(property: TaskProperty): Boolean {
        if (lastLaunchTime() == currentLaunchTime) {
            return todaySampled().contains(property.name)
        }
        val rate = if (property.ignoreSampleRate) 100 else (property.config as? ISampleCcmsConfig)?.sampleRate ?: 0
        return rate >= 100 || (rate > 0 && SamplingRandom.nextInt(100) < rate)
    }

    private fun prefs() = (AppContextHolder.context ?: AppContextHolder.appContext)
        ?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun lastLaunchTime(): String? = prefs()?.getString(KEY_LAST_LAUNCH_TIME, null)

    private fun todaySampled(): Set<String> =
        prefs()?.getString(KEY_TODAY_SAMPLED, null)
            ?.split(',')?.filter { it.isNotBlank() }?.toSet() ?: emptySet()
}
