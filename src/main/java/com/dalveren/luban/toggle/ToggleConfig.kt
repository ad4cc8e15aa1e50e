package com.dalveren.luban.toggle

import android.content.SharedPreferences
import com.google.gson.annotations.SerializedName
import com.tencent.mmkv.MMKV

/**
 * The monitor switches from the remote config, each under its config key. The crash switches are
 * also stored under their "sp_key_" keys, where FeatureToggleManager loads them from at the next
 * start; [applyToggles] puts the switches in force in FeatureToggles.
 */
data class ToggleConfig(
    @SerializedName("apm_all") var apmAll: Boolean = true,
    @SerializedName("apm_ui_monitoring") var apmUiMonitoring: Boolean = false,
    @SerializedName("apm_storage_monitoring") var apmStorageMonitoring: Boolean = false,
    @SerializedName("apm_launch_monitoring") var apmLaunchMonitoring: Boolean = false,
    @SerializedName("apm_page_monitoring") var apmPageMonitoring: Boolean = false,
    @SerializedName("apm_image_detection_algorithm") var apmImageDetectionAlgorithm: Boolean = false,
    @SerializedName("apm_network_monitoring") var apmNetworkMonitoring: Boolean = false,
    @SerializedName("apm_custom_event_monitoring") var apmCustomEventMonitoring: Boolean = false,
    @SerializedName("apm_custom_dashboard_monitoring") var apmCustomDashboardMonitoring: Boolean = false,
    @SerializedName("apm_bugsnag_java_crash") var apmBugsnagJavaCrash: Boolean = true,
    @SerializedName("apm_bugsnag_native_crash") var apmBugsnagNativeCrash: Boolean = true,
    @SerializedName("apm_bugsnag_anr") var apmBugsnagAnr: Boolean = false,
    @SerializedName("apm_bugsnag_rn_error") var apmBugsnagRnError: Boolean = false,
    @SerializedName("apm_image_monitoring") var apmImageMonitoring: Boolean = false,
    @SerializedName("apm_memory_monitoring") var apmMemoryMonitoring: Boolean = false,
    @SerializedName("apm_tcp_network_monitoring") var apmTcpNetworkMonitoring: Boolean = false,
    @SerializedName("apm_block_monitoring") var apmBlockMonitoring: Boolean = false,
    @SerializedName("apm_non_fatal_error_android") var apmNonFatalErrorAndroid: Boolean = false,
    @SerializedName("apm_lcp_monitoring") var apmLcpMonitoring: Boolean = false,
    @SerializedName("apm_full_load_monitoring") var apmFullLoadMonitoring: Boolean = false,
    @SerializedName("apm_io_monitoring") var apmIoMonitoring: Boolean = false,
    @SerializedName("apm_oom_detect_monitor_on") var apmOomDetectMonitorOn: Boolean = false,
    @SerializedName("apm_rn_lag_monitoring") var apmRnLagMonitoring: Boolean = false,
    @SerializedName("apm_fork_stack_monitoring") var apmForkStackMonitoring: Boolean = true,
    @SerializedName("android_crash_protector_enable") var androidCrashProtectorEnable: Boolean = false,
    @SerializedName("android_oom_finish_middle_activity") var androidOomFinishMiddleActivity: Boolean = false,
    @SerializedName("android_upload_protect_log_on") var androidUploadProtectLogOn: Boolean = false,
    @SerializedName("apm_device_label_monitor") var apmDeviceLabelMonitor: Boolean = false,
    @SerializedName("apm_use_new_page_id") var apmUseNewPageId: Boolean = false,
    @SerializedName("apm_native_crash_in_main_thread_on") var apmNativeCrashInMainThreadOn: Boolean = false,
    @SerializedName("apm_ui_on") var apmUiOn: Boolean = false,
    @SerializedName("apm_anr_in_child_thread_on") var apmAnrInChildThreadOn: Boolean = true,
    @SerializedName("apm_java_crash_optimize") var apmJavaCrashOptimize: Boolean = true,
    @SerializedName("apm_native_crash_optimize") var apmNativeCrashOptimize: Boolean = true,
    @SerializedName("apm_launch_monitoring_V2") var apmLaunchMonitoringV2: Boolean = true,
    @SerializedName("apm_log_splitting_on") var apmLogSplittingOn: Boolean = false,
    @SerializedName("apm_threads_in_extra_file") var apmThreadsInExtraFile: Boolean = false,
    @SerializedName("apm_anr_optimize") var apmAnrOptimize: Boolean = false,
    @SerializedName("apm_tracker_sync_report") var apmTrackerSyncReport: Boolean = false,
    @SerializedName("apm_unify_sample_rate") var apmUnifySampleRate: Boolean = false,
    @SerializedName("apm_native_crash_abort_on") var apmNativeCrashAbortOn: Boolean = false,
    @SerializedName("apm_glide_remove_callback_opt") var apmGlideRemoveCallbackOpt: Boolean = false,
    @SerializedName("apm_looper_monitor_on") var apmLooperMonitorOn: Boolean = false,
    @SerializedName("apm_anr_hook_write_on") var apmAnrHookWriteOn: Boolean = true,
    @SerializedName("apm_anr_combine_short_message") var apmAnrCombineShortMessage: Boolean = false,
    @SerializedName("apm_anr_report_message") var apmAnrReportMessage: Boolean = false,
    @SerializedName("apm_anr_parse_trace") var apmAnrParseTrace: Boolean = false,
    @SerializedName("apm_block_report_input") var apmBlockReportInput: Boolean = false,
    @SerializedName("apm_anr_disable_dump_threads") var apmAnrDisableDumpThreads: Boolean = false,
    @SerializedName("touch_event_intercept_on") var touchEventInterceptOn: Boolean = false,
    @SerializedName("apm_rn_crash2_on") var apmRnCrash2On: Boolean = true,
    @SerializedName("apm_delay_initialization") var hitDelayInitialIZation: Boolean = false,
    @SerializedName("apm_from_page_source_opt") var apmFromPageSourceOpt: Boolean = true,
    @SerializedName("touch_event_intercept_on_new") var touchEventInterceptOnNew: Boolean = false,
    @SerializedName("apm_lcp_coroutine_to_threadpool") var apmLcpCoroutineToThreadpool: Boolean = false,
    @SerializedName("apm_anr_dump_cpu_info") var apmAnrDumpCpuInfo: Boolean = false,
    @SerializedName("apm_denominator_report_on") var apmDenominatorReportOn: Boolean = false,
    @SerializedName("apm_fluency_normalization") var apmFluencyNormalization: Boolean = false,
    @SerializedName("apm_sampled_by_days") var apmSampledByDays: Boolean = false,
    @SerializedName("apm_frame_graph") var apmFrameGraph: Boolean = false,
    @SerializedName("apm_get_device_type_on") var apmGetDeviceTypeOn: Boolean = false,
    @SerializedName("apt_log_task_enable") var aptLogTaskEnable: Boolean = false,
    @SerializedName("apm_upload_apt_log_android") var apmUploadAptLogAndroid: Boolean = false,
    @SerializedName("store_extra_info") var storeExtraInfo: Boolean = false,
    @SerializedName("touch_event_intercept_on_v3") var touchEventInterceptOnV3: Boolean = false,
    @SerializedName("apm_js_frame_graph") var apmJsFrameGraph: Boolean = false,
    @SerializedName("apm_rn_block_monitoring") var apmRnBlockMonitoring: Boolean = false,
    @SerializedName("report_launch_on_sub_thread") var reportLaunchOnSubThread: Boolean = false,
    @SerializedName("apm_focus_window_opt_on") var apmFocusWindowOptOn: Boolean = false,
    @SerializedName("apm_bread_crumb_opt_on") var apmBreadCrumbOptOn: Boolean = false,
    @SerializedName("apm_bread_crumb_supplement_on") var apmBreadCrumbSupplementOn: Boolean = false

) {

    private class StoredToggle(
        val key: String,
        val apply: (Boolean) -> Unit,
        val read: (ToggleConfig) -> Boolean
    )

    /** The master switch: with it off, every monitor is off. */
    fun applyDependencies() {
        if (apmAll) return
        for (field in javaClass.declaredFields) {
            if (field.type == Boolean::class.javaPrimitiveType && field.getAnnotation(SerializedName::class.java) != null) {
                field.isAccessible = true
                field.setBoolean(this, false)
            }
        }
    }

    /** A newer version of the touch-event interceptor switch takes the place of the older ones. */
    fun applyOverrides() {
        if (touchEventInterceptOnV3) {
            touchEventInterceptOnNew = false
            touchEventInterceptOn = false
        } else if (touchEventInterceptOnNew) {
            touchEventInterceptOn = false
        }
    }

    /**
     * Switches that only work on top of another are turned off without it: the touch-event
     * interceptors run inside the looper monitor, and the bread-crumb supplement extends the
     * bread-crumb optimisation.
     */
    fun applyRestrictions() {
        if (!apmLooperMonitorOn) {
            touchEventInterceptOn = false
            touchEventInterceptOnNew = false
            touchEventInterceptOnV3 = false
        }
        if (!apmBreadCrumbOptOn) {
            apmBreadCrumbSupplementOn = false
        }
    }

    fun writeToSharedPreferences(sharedPreferences: SharedPreferences) {
        val editor = sharedPreferences.edit()
        for (toggle in storedToggles) editor.putBoolean(toggle.key, toggle.read(this))
        editor.apply()
    }

    fun writeToMmkv(mmkv: MMKV?) {
        if (mmkv == null) return
        for (toggle in storedToggles) mmkv.encode(toggle.key, toggle.read(this))
    }

    /** Called once the switches were read back from the cache. */
    fun finishRestore() {
        applyToggles()
    }

    fun applyToggles() {
        for (toggle in storedToggles) toggle.apply(toggle.read(this))
        FeatureToggles.uiMonitorEnabled = apmUiMonitoring
        FeatureToggles.fpsEnabled = apmUiMonitoring
        FeatureToggles.storageOn = apmStorageMonitoring
        FeatureToggles.rnLagEnabled = apmRnLagMonitoring
        FeatureToggles.looperToggle = apmLooperMonitorOn
        FeatureToggles.blockMonitor = apmBlockMonitoring
        FeatureToggles.blockReportInput = apmBlockReportInput
        FeatureToggles.useActivePageInfo = apmUseNewPageId
        FeatureToggles.jumpingPageSourceEnabled = apmFromPageSourceOpt
        FeatureToggles.reportLaunchAsync = reportLaunchOnSubThread
    }

    private companion object {
        val storedToggles = listOf(
        StoredToggle("sp_key_apm_toggle", { FeatureToggles.toggle = it }) { it.apmAll },
        StoredToggle("sp_key_java_crash_toggle", { FeatureToggles.javaCrashToggle = it }) { it.apmBugsnagJavaCrash },
        StoredToggle("sp_key_native_crash_toggle", { FeatureToggles.nativeCrashToggle = it }) { it.apmBugsnagNativeCrash },
        StoredToggle("sp_key_log_splitting_toggle", { FeatureToggles.logSplittingToggle = it }) { it.apmLogSplittingOn },
        StoredToggle("sp_key_dump_sig_and_fork_dump_stack_toggle", { FeatureToggles.dumpSigAndForkDumpStackToggle = it }) { it.apmForkStackMonitoring },
        StoredToggle("sp_key_crash_protector_toggle", { FeatureToggles.crashProtectorToggle = it }) { it.androidCrashProtectorEnable },
        StoredToggle("sp_key_upload_protect_log_toggle", { FeatureToggles.uploadProtectLogToggle = it }) { it.androidUploadProtectLogOn },
        StoredToggle("sp_key_oom_finish_activity_toggle", { FeatureToggles.oomFinishActivityToggle = it }) { it.androidOomFinishMiddleActivity },
        StoredToggle("sp_key_native_crash_in_main_thread_toggle", { FeatureToggles.nativeCrashInMainThreadToggle = it }) { it.apmNativeCrashInMainThreadOn },
        StoredToggle("sp_key_native_crash_abort_message", { FeatureToggles.nativeCrashAbortMessage = it }) { it.apmNativeCrashAbortOn },
        StoredToggle("sp_key_java_crash_optimize", { FeatureToggles.javaCrashOptimize = it }) { it.apmJavaCrashOptimize },
        StoredToggle("sp_key_native_crash_optimize", { FeatureToggles.nativeCrashOptimize = it }) { it.apmNativeCrashOptimize },
        StoredToggle("sp_key_anr_on", { FeatureToggles.anrOn = it }) { it.apmBugsnagAnr },
        StoredToggle("sp_key_anr_in_child_thread_on", { FeatureToggles.anrInChildThreadOn = it }) { it.apmAnrInChildThreadOn },
        StoredToggle("sp_key_anr_hook_write_on", { FeatureToggles.anrHookWriteOn = it }) { it.apmAnrHookWriteOn },
        StoredToggle("sp_key_anr_dump_cpu_info_on", { FeatureToggles.anrDumpCpuInfoOn = it }) { it.apmAnrDumpCpuInfo },
        StoredToggle("sp_key_unify_sampled", { FeatureToggles.unifySampled = it }) { it.apmUnifySampleRate },
        StoredToggle("sp_key_frame_graph", { FeatureToggles.frameGraph = it }) { it.apmFrameGraph },
        StoredToggle("sp_key_js_frame_graph", { FeatureToggles.jsFrameGraph = it }) { it.apmJsFrameGraph },
        StoredToggle("sp_key_sampled_by_days", { FeatureToggles.sampledByDays = it }) { it.apmSampledByDays },
        StoredToggle("sp_key_parse_trace_in_native", { FeatureToggles.parseTraceInNative = it }) { it.apmAnrParseTrace },
        StoredToggle("sp_key_store_extra_info", { FeatureToggles.storeExtraInfo = it }) { it.storeExtraInfo },
        StoredToggle("sp_key_bread_crumb_opt", { FeatureToggles.breadCrumbOpt = it }) { it.apmBreadCrumbOptOn },
        StoredToggle("sp_key_bread_crumb_supplement", { FeatureToggles.breadCrumbSupplement = it }) { it.apmBreadCrumbSupplementOn }
        )
    }
}
