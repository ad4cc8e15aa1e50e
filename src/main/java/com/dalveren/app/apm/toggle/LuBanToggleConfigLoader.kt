/*
 * Builds the ToggleConfig of APM feature switches from the user's ConfigManager. loadToggles first
 * tries fromReflection, which fills every primitive boolean field annotated with SerializedName by
 * reading the toggle of that name. If reflection fails or finds too few fields, it falls back to a
 * hand-written constructor call that lists each key with its own default. If there is no
 * ConfigManager, it uses fixed values. All three paths then run applyDependencies, applyOverrides
 * and applyRestrictions, in that order. Delayed initialization can also be switched on by a local
 * flag in the apm_sg SharedPreferences.
 */
package com.dalveren.app.apm.toggle

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.util.ConfigManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.toggle.ToggleConfig
import java.lang.reflect.Field

class LuBanToggleConfigLoader {

    /**
     * Returns a config on every path. A null userComponent, or a null miscUtil() result, only
     * changes which values are used and which error is logged.
     */
    fun loadToggles(userComponent: AppUserComponent?): ToggleConfig {
        val toggles: ToggleConfig
        // The ConfigManager from miscUtil() is the single source for every toggle key read below.
        val configManager = userComponent?.miscUtil()
        if (configManager != null) {
            val reflectedToggles = fromReflection(configManager)
            if (reflectedToggles != null) {
                toggles = reflectedToggles
                // Reflection read the LCP toggle on its own, so it is ANDed here with a second
                // key, to match the rule in the constructor path below. For example, LCP true and
                // this key false gives false.
                val useShopeeRnImageView = LuBanToggleDataConverter.readToggle(configManager, "android_use_shopee_rn_image_view", false)
                toggles.apmLcpMonitoring = toggles.apmLcpMonitoring && useShopeeRnImageView
                // If the toggle read by reflection is off, delayed init falls back to the local
                // SharedPreferences flag. A null app context, or a missing file or key, counts as
                // false. The else branch only keeps an existing true.
                if (!toggles.hitDelayInitialIZation) {
                    toggles.hitDelayInitialIZation = AppContextHolder.appContext?.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)?.getBoolean("android_luban_delay_initialization", false) == true
                } else {
                    toggles.hitDelayInitialIZation = true
                }
            } else {
                // Used only when fromReflection returned null. Each key is listed by hand with its
                // own default. A ToggleConfig field not listed here is not read from the
                // ConfigManager on this path. Here delayed init is on when either the remote key
                // or the local SharedPreferences flag is true. LCP needs both of its keys, as in
                // the reflection path.
                toggles = ToggleConfig(
                    apmAll = LuBanToggleDataConverter.readToggle(configManager, "apm_all", true),
                    apmUiMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_ui_monitoring", false),
                    apmStorageMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_storage_monitoring", false),
                    apmLaunchMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_launch_monitoring", false),
                    apmPageMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_page_monitoring", false),
                    apmImageDetectionAlgorithm = LuBanToggleDataConverter.readToggle(configManager, "apm_image_detection_algorithm", false),
                    apmNetworkMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_network_monitoring", false),
                    apmCustomEventMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_custom_event_monitoring", false),
                    apmCustomDashboardMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_custom_dashboard_monitoring", false),
                    apmBugsnagJavaCrash = LuBanToggleDataConverter.readToggle(configManager, "apm_bugsnag_java_crash", true),
                    apmBugsnagNativeCrash = LuBanToggleDataConverter.readToggle(configManager, "apm_bugsnag_native_crash", true),
                    apmBugsnagAnr = LuBanToggleDataConverter.readToggle(configManager, "apm_bugsnag_anr", false),
                    apmBugsnagRnError = LuBanToggleDataConverter.readToggle(configManager, "apm_bugsnag_rn_error", false),
                    apmImageMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_image_monitoring", false),
                    apmMemoryMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_memory_monitoring", false),
                    apmTcpNetworkMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_tcp_network_monitoring", false),
                    apmBlockMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_block_monitoring", false),
                    apmNonFatalErrorAndroid = LuBanToggleDataConverter.readToggle(configManager, "apm_non_fatal_error_android", false),
                    apmLcpMonitoring = LuBanToggleDataConverter.readToggle(configManager, "android_use_shopee_rn_image_view", false).let { useShopeeRnImageView ->
                        LuBanToggleDataConverter.readToggle(configManager, "apm_lcp_monitoring", false) && useShopeeRnImageView
                    },
                    apmFullLoadMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_full_load_monitoring", false),
                    apmIoMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_io_monitoring", false),
                    apmOomDetectMonitorOn = LuBanToggleDataConverter.readToggle(configManager, "apm_oom_detect_monitor_on", false),
                    apmRnLagMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_rn_lag_monitoring", false),
                    apmForkStackMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_fork_stack_monitoring", true),
                    androidCrashProtectorEnable = LuBanToggleDataConverter.readToggle(configManager, "android_crash_protector_enable", false),
                    androidOomFinishMiddleActivity = LuBanToggleDataConverter.readToggle(configManager, "android_oom_finish_middle_activity", false),
                    androidUploadProtectLogOn = LuBanToggleDataConverter.readToggle(configManager, "android_upload_protect_log_on", false),
                    apmDeviceLabelMonitor = LuBanToggleDataConverter.readToggle(configManager, "apm_device_label_monitor", false),
                    apmUseNewPageId = LuBanToggleDataConverter.readToggle(configManager, "apm_use_new_page_id", false),
                    apmNativeCrashInMainThreadOn = LuBanToggleDataConverter.readToggle(configManager, "apm_native_crash_in_main_thread_on", false),
                    apmUiOn = LuBanToggleDataConverter.readToggle(configManager, "apm_ui_on", false),
                    apmAnrInChildThreadOn = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_in_child_thread_on", true),
                    apmJavaCrashOptimize = LuBanToggleDataConverter.readToggle(configManager, "apm_java_crash_optimize", true),
                    apmNativeCrashOptimize = LuBanToggleDataConverter.readToggle(configManager, "apm_native_crash_optimize", true),
                    apmLaunchMonitoringV2 = LuBanToggleDataConverter.readToggle(configManager, "apm_launch_monitoring_V2", true),
                    apmLogSplittingOn = LuBanToggleDataConverter.readToggle(configManager, "apm_log_splitting_on", false),
                    apmThreadsInExtraFile = LuBanToggleDataConverter.readToggle(configManager, "apm_threads_in_extra_file", false),
                    apmAnrOptimize = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_optimize", false),
                    apmTrackerSyncReport = LuBanToggleDataConverter.readToggle(configManager, "apm_tracker_sync_report", false),
                    apmUnifySampleRate = LuBanToggleDataConverter.readToggle(configManager, "apm_unify_sample_rate", false),
                    apmNativeCrashAbortOn = LuBanToggleDataConverter.readToggle(configManager, "apm_native_crash_abort_on", false),
                    apmGlideRemoveCallbackOpt = LuBanToggleDataConverter.readToggle(configManager, "apm_glide_remove_callback_opt", false),
                    apmLooperMonitorOn = LuBanToggleDataConverter.readToggle(configManager, "apm_looper_monitor_on", false),
                    apmAnrHookWriteOn = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_hook_write_on", true),
                    apmAnrCombineShortMessage = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_combine_short_message", false),
                    apmAnrReportMessage = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_report_message", false),
                    apmAnrParseTrace = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_parse_trace", false),
                    apmBlockReportInput = LuBanToggleDataConverter.readToggle(configManager, "apm_block_report_input", false),
                    apmAnrDisableDumpThreads = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_disable_dump_threads", false),
                    touchEventInterceptOn = LuBanToggleDataConverter.readToggle(configManager, "touch_event_intercept_on", false),
                    apmRnCrash2On = LuBanToggleDataConverter.readToggle(configManager, "apm_rn_crash2_on", true),
                    hitDelayInitialIZation = LuBanToggleDataConverter.readToggle(configManager, "apm_delay_initialization", false) || AppContextHolder.appContext?.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)?.getBoolean("android_luban_delay_initialization", false) == true,
                    apmFromPageSourceOpt = LuBanToggleDataConverter.readToggle(configManager, "apm_from_page_source_opt", true),
                    touchEventInterceptOnNew = LuBanToggleDataConverter.readToggle(configManager, "touch_event_intercept_on_new", false),
                    apmLcpCoroutineToThreadpool = LuBanToggleDataConverter.readToggle(configManager, "apm_lcp_coroutine_to_threadpool", false),
                    apmAnrDumpCpuInfo = LuBanToggleDataConverter.readToggle(configManager, "apm_anr_dump_cpu_info", false),
                    apmDenominatorReportOn = LuBanToggleDataConverter.readToggle(configManager, "apm_denominator_report_on", false),
                    apmFluencyNormalization = LuBanToggleDataConverter.readToggle(configManager, "apm_fluency_normalization", false),
                    apmSampledByDays = LuBanToggleDataConverter.readToggle(configManager, "apm_sampled_by_days", false),
                    apmFrameGraph = LuBanToggleDataConverter.readToggle(configManager, "apm_frame_graph", false),
                    apmGetDeviceTypeOn = LuBanToggleDataConverter.readToggle(configManager, "apm_get_device_type_on", false),
                    aptLogTaskEnable = LuBanToggleDataConverter.readToggle(configManager, "apt_log_task_enable", false),
                    apmUploadAptLogAndroid = LuBanToggleDataConverter.readToggle(configManager, "apm_upload_apt_log_android", false),
                    storeExtraInfo = LuBanToggleDataConverter.readToggle(configManager, "store_extra_info", false),
                    touchEventInterceptOnV3 = LuBanToggleDataConverter.readToggle(configManager, "touch_event_intercept_on_v3", false),
                    apmJsFrameGraph = LuBanToggleDataConverter.readToggle(configManager, "apm_js_frame_graph", false),
                    apmRnBlockMonitoring = LuBanToggleDataConverter.readToggle(configManager, "apm_rn_block_monitoring", false),
                    reportLaunchOnSubThread = LuBanToggleDataConverter.readToggle(configManager, "report_launch_on_sub_thread", false),
                    apmFocusWindowOptOn = LuBanToggleDataConverter.readToggle(configManager, "apm_focus_window_opt_on", false),
                    apmBreadCrumbOptOn = LuBanToggleDataConverter.readToggle(configManager, "apm_bread_crumb_opt_on", false),
                    apmBreadCrumbSupplementOn = LuBanToggleDataConverter.readToggle(configManager, "apm_bread_crumb_supplement_on", false),
                )
            }
        } else {
            // Both cases end in the same fixed values; only the logged reason differs.
            if (userComponent != null) {
                LLog.e(TAG, "Get new feature toggle failed because CcmsConfigManager is null")
            } else {
                LLog.e(TAG, "Get new feature toggle failed failed because userComponent is null")
            }
            // No ConfigManager or SharedPreferences read happens here, so hitDelayInitialIZation
            // stays false even if the local flag is set. Some values differ from the defaults of
            // the read path above. For example, apmDenominatorReportOn is true here but defaults
            // to false above, and apmForkStackMonitoring is false here but defaults to true above.
            toggles = ToggleConfig(
                apmAll = true,
                apmUiMonitoring = false,
                apmStorageMonitoring = false,
                apmLaunchMonitoring = false,
                apmPageMonitoring = false,
                apmImageDetectionAlgorithm = false,
                apmNetworkMonitoring = false,
                apmCustomEventMonitoring = false,
                apmCustomDashboardMonitoring = false,
                apmBugsnagJavaCrash = true,
                apmBugsnagNativeCrash = true,
                apmBugsnagAnr = false,
                apmBugsnagRnError = false,
                apmImageMonitoring = false,
                apmMemoryMonitoring = false,
                apmTcpNetworkMonitoring = false,
                apmBlockMonitoring = false,
                apmNonFatalErrorAndroid = false,
                apmLcpMonitoring = false,
                apmFullLoadMonitoring = false,
                apmIoMonitoring = false,
                apmOomDetectMonitorOn = false,
                apmRnLagMonitoring = false,
                apmRnBlockMonitoring = false,
                apmForkStackMonitoring = false,
                androidCrashProtectorEnable = false,
                androidOomFinishMiddleActivity = false,
                androidUploadProtectLogOn = false,
                apmDeviceLabelMonitor = false,
                apmUseNewPageId = false,
                apmNativeCrashInMainThreadOn = false,
                apmUiOn = false,
                apmAnrInChildThreadOn = true,
                apmJavaCrashOptimize = true,
                apmNativeCrashOptimize = true,
                apmLaunchMonitoringV2 = false,
                apmLogSplittingOn = false,
                apmThreadsInExtraFile = false,
                apmAnrOptimize = false,
                apmTrackerSyncReport = false,
                apmUnifySampleRate = false,
                apmNativeCrashAbortOn = false,
                apmGlideRemoveCallbackOpt = false,
                apmLooperMonitorOn = false,
                apmAnrHookWriteOn = false,
                apmAnrCombineShortMessage = false,
                apmAnrReportMessage = false,
                apmAnrParseTrace = false,
                apmBlockReportInput = false,
                apmAnrDisableDumpThreads = false,
                touchEventInterceptOn = false,
                apmRnCrash2On = true,
                hitDelayInitialIZation = false,
                apmFromPageSourceOpt = true,
                touchEventInterceptOnNew = false,
                apmLcpCoroutineToThreadpool = false,
                apmAnrDumpCpuInfo = false,
                apmDenominatorReportOn = true,
                apmFluencyNormalization = false,
                apmSampledByDays = false,
                apmFrameGraph = false,
                apmGetDeviceTypeOn = false,
                aptLogTaskEnable = false,
                apmUploadAptLogAndroid = false,
                storeExtraInfo = false,
                touchEventInterceptOnV3 = false,
                apmJsFrameGraph = false,
                reportLaunchOnSubThread = false,
                apmFocusWindowOptOn = false,
                apmBreadCrumbOptOn = false,
                apmBreadCrumbSupplementOn = false
            )
        }
        // Runs on every path, after all fields are set. Each of the three steps works on the
        // result of the one before it.
        toggles.applyDependencies()
        toggles.applyOverrides()
        toggles.applyRestrictions()
        return toggles
    }

    /**
     * Maps each SerializedName value to the field that carries it. Fields without the annotation
     * are left out, so only annotated fields can be looked up by key. Any reflection error is
     * logged and yields null, which sends loadToggles to the hand-written path.
     */
    private fun findToggleFields(): Map<String, Field>? {
        return try {
            val fields = ToggleConfig::class.java.declaredFields

            // If two fields carry the same name, toMap keeps the later one.
            fields.mapNotNull { field ->
                val serializedName = field.getAnnotation(SerializedName::class.java)
                if (serializedName != null) {
                    serializedName.value to field
                } else {
                    null
                }
            }.toMap()
        } catch (ex: Throwable) {
            LLog.e(TAG_DATA_PROVIDER, "Fail to find monitor fields of ToggleDataClass!", ex)
            null
        }
    }

    // Reads every boolean toggle field, using the field's default value as fallback
    private fun fromReflection(configManager: ConfigManager): ToggleConfig? {
        val fields = findToggleFields() ?: return null

        // With fewer than 20 named fields, no value is read here and loadToggles uses the
        // hand-written key list instead. For example, 19 fields found means the reflection path is
        // not used at all.
        if (fields.size < 20) {
            LLog.e(TAG_DATA_PROVIDER, "Too few toggle fields(${fields.size}), Ignore!")
            return null
        }

        try {
            // A fresh instance supplies each field's starting value, and that value serves as the
            // fallback for its key.
            val toggleConfig = ToggleConfig()
            fields.forEach { entry ->
                val key = entry.key
                val field = entry.value
                // Only primitive boolean fields match. Fields of any other type keep the values
                // the fresh instance started with.
                if (field.type == Boolean::class.javaPrimitiveType) {
                    // Kotlin property backing fields are private, so access must be opened before
                    // get and set.
                    field.isAccessible = true
                    var defaultValue = field.get(toggleConfig) as? Boolean ?: false
                    // The default for this one key is forced to false, so the field is on only if
                    // readToggle returns true with a false fallback.
                    if (key == "apm_focus_window_opt_on" && defaultValue) {
                        defaultValue = false
                        LLog.i(TAG_DATA_PROVIDER, "Fetch APM Toggle[$key], force set defaultValue false")
                    }
                    field.set(toggleConfig, LuBanToggleDataConverter.readToggle(configManager, key, defaultValue))
                    LLog.i(TAG_DATA_PROVIDER, "Fetch APM Toggle[$key] Configuration OK")
                }
            }
            return toggleConfig
        } catch (ex: Throwable) {
            LLog.e(TAG_DATA_PROVIDER, "Fail to set APM Toggle Configuration!", ex)
            return null
        }
    }

    private companion object {
        /**
         * TAG is used for the loadToggles path logs; TAG_DATA_PROVIDER is used for the reflection
         * logs.
         */
        const val TAG = "LuBanMgr_LuBanToggleConfig"
        const val TAG_DATA_PROVIDER = "LuBanMgr_LuBanToggleDataConvert"
    }
}
