/*
 * Moves feature-toggle flags between the global FeatureToggles fields, ToggleConfig objects and
 * two stores: the SharedPreferences file "apm_sg" and MMKV. The two load methods copy the same set
 * of "sp_key_*" entries into FeatureToggles with identical defaults, one from SharedPreferences
 * and one from a caller-supplied MMKV. saveToMmkv and restoreCachedToggles are a matched pair.
 * They use reflection to write and read every primitive boolean declared field of a ToggleConfig
 * under "toggle_<fieldName>" in the lazily opened "apm_toggle" MMKV. AsyncToggleSaver drives the
 * save side, calling saveToSharedPreferences or its own MMKV write and then saveToMmkv.
 */
package com.dalveren.luban.toggle

import android.content.Context
import com.dalveren.luban.base.logger.LLog
import com.tencent.mmkv.MMKV

object FeatureToggleManager {
    /**
     * Internal rather than private so AsyncToggleSaver logs under the same tag.
     */
    internal const val TAG = "FeatureToggleManager"

    /**
     * Opened on the first getMmkv call; Kotlin's default lazy is synchronized, so concurrent first
     * calls share one instance. The MMKV library has to be initialized before that first call.
     */
    private val mmkvLazy by lazy { MMKV.mmkvWithID("apm_toggle") }

    /**
     * Load toggle from sp
     */
    @JvmStatic
    fun loadFromSharedPreferences(context: Context) {
        // Same file name and mode as saveToSharedPreferences uses.
        val sharedPreferences =
            context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
        // When this guard fails, no flag is assigned and FeatureToggles keeps whatever values it
        // held before.
        if (sharedPreferences != null) {
            // Each default applies when the key is absent. For example, on a fresh install toggle,
            // javaCrashToggle and nativeCrashToggle read true while logSplittingToggle reads
            // false. These defaults must stay equal to the ones in loadFromMmkv so both sources
            // give the same result for a missing key.
            FeatureToggles.toggle = sharedPreferences.getBoolean(
                "sp_key_apm_toggle", true)
            FeatureToggles.javaCrashToggle =
                sharedPreferences.getBoolean("sp_key_java_crash_toggle", true)
            FeatureToggles.nativeCrashToggle =
                sharedPreferences.getBoolean("sp_key_native_crash_toggle", true)
            FeatureToggles.logSplittingToggle =
                sharedPreferences.getBoolean("sp_key_log_splitting_toggle", false)
            FeatureToggles.dumpSigAndForkDumpStackToggle =
                sharedPreferences.getBoolean("sp_key_dump_sig_and_fork_dump_stack_toggle", true)
            FeatureToggles.crashProtectorToggle =
                sharedPreferences.getBoolean("sp_key_crash_protector_toggle", false)
            FeatureToggles.uploadProtectLogToggle =
                sharedPreferences.getBoolean("sp_key_upload_protect_log_toggle", false)
            FeatureToggles.oomFinishActivityToggle =
                sharedPreferences.getBoolean("sp_key_oom_finish_activity_toggle", false)
            FeatureToggles.nativeCrashInMainThreadToggle =
                sharedPreferences.getBoolean("sp_key_native_crash_in_main_thread_toggle", false)
            FeatureToggles.nativeCrashAbortMessage =
                sharedPreferences.getBoolean("sp_key_native_crash_abort_message", false)
            FeatureToggles.javaCrashOptimize =
                sharedPreferences.getBoolean("sp_key_java_crash_optimize", true)
            FeatureToggles.nativeCrashOptimize =
                sharedPreferences.getBoolean("sp_key_native_crash_optimize", true)
            FeatureToggles.anrOn =
                sharedPreferences.getBoolean("sp_key_anr_on", true)
            FeatureToggles.anrInChildThreadOn =
                sharedPreferences.getBoolean("sp_key_anr_in_child_thread_on", true)
            FeatureToggles.anrHookWriteOn =
                sharedPreferences.getBoolean("sp_key_anr_hook_write_on", true)
            FeatureToggles.anrDumpCpuInfoOn =
                sharedPreferences.getBoolean("sp_key_anr_dump_cpu_info_on", false)
            FeatureToggles.unifySampled =
                sharedPreferences.getBoolean("sp_key_unify_sampled", false)
            FeatureToggles.frameGraph =
                sharedPreferences.getBoolean("sp_key_frame_graph", false)
            FeatureToggles.jsFrameGraph =
                sharedPreferences.getBoolean("sp_key_js_frame_graph", false)
            FeatureToggles.sampledByDays =
                sharedPreferences.getBoolean("sp_key_sampled_by_days", false)
            FeatureToggles.parseTraceInNative =
                sharedPreferences.getBoolean("sp_key_parse_trace_in_native", false)
            FeatureToggles.storeExtraInfo =
                sharedPreferences.getBoolean("sp_key_store_extra_info", false)
            FeatureToggles.anrUpdateBaseInfo =
                sharedPreferences.getBoolean("sp_key_anr_update_base_info", false)
            FeatureToggles.anrAppendInfoToTrace =
                sharedPreferences.getBoolean("sp_key_anr_append_info_to_trace", false)
            FeatureToggles.anrAppendEventUuidToTrace =
                sharedPreferences.getBoolean("sp_key_anr_append_event_uuid_to_trace", false)
            FeatureToggles.binderCallOn =
                sharedPreferences.getBoolean("sp_key_binder_call_on", false)
            FeatureToggles.enableShortStackTrace =
                sharedPreferences.getBoolean("sp_key_enable_short_stack_trace", false)
            FeatureToggles.breadCrumbOpt =
                sharedPreferences.getBoolean("sp_key_bread_crumb_opt", false)
            FeatureToggles.breadCrumbSupplement =
                sharedPreferences.getBoolean("sp_key_bread_crumb_supplement", false)
            FeatureToggles.nativeCrashTraceOn =
                sharedPreferences.getBoolean("sp_key_native_crash_trace_on", false)
            // Last of the flags; a new flag needs a line here and a matching one in loadFromMmkv,
            // with the same key and default.
            FeatureToggles.javaCrashDisableDumpAllThread =
                sharedPreferences.getBoolean("sp_key_java_crash_disable_dump_all_thread", false)
        }
    }

    /**
     * Load toggle from MMKv
     */
    @JvmStatic
    fun loadFromMmkv(mmkv: MMKV?) {
        // Only whether a store was passed is logged, not any of its values.
        if (LLog.isDebug) {
            LLog.debug(TAG, "loadMmkvCrashToggle mmkv:${mmkv != null}")
        }
        // decodeBool already returns the default for a missing key, so the elvis only takes effect
        // when mmkv is null. In that case every flag is reset to its default instead of being left
        // unchanged as in loadFromSharedPreferences.
        FeatureToggles.toggle = mmkv?.decodeBool(
            "sp_key_apm_toggle", true)
            ?: true
        FeatureToggles.javaCrashToggle =
            mmkv?.decodeBool("sp_key_java_crash_toggle", true)
                ?: true
        FeatureToggles.nativeCrashToggle =
            mmkv?.decodeBool("sp_key_native_crash_toggle", true)
                ?: true
        FeatureToggles.logSplittingToggle =
            mmkv?.decodeBool("sp_key_log_splitting_toggle", false)
                ?: false
        FeatureToggles.dumpSigAndForkDumpStackToggle =
            mmkv?.decodeBool("sp_key_dump_sig_and_fork_dump_stack_toggle", true)
                ?: true
        FeatureToggles.crashProtectorToggle =
            mmkv?.decodeBool("sp_key_crash_protector_toggle", false)
                ?: false
        FeatureToggles.uploadProtectLogToggle =
            mmkv?.decodeBool("sp_key_upload_protect_log_toggle", false)
                ?: false
        FeatureToggles.oomFinishActivityToggle =
            mmkv?.decodeBool("sp_key_oom_finish_activity_toggle", false)
                ?: false
        FeatureToggles.nativeCrashInMainThreadToggle =
            mmkv?.decodeBool("sp_key_native_crash_in_main_thread_toggle", false)
                ?: false
        FeatureToggles.nativeCrashAbortMessage =
            mmkv?.decodeBool("sp_key_native_crash_abort_message", false)
                ?: false
        FeatureToggles.javaCrashOptimize =
            mmkv?.decodeBool("sp_key_java_crash_optimize", true)
                ?: true
        FeatureToggles.nativeCrashOptimize =
            mmkv?.decodeBool("sp_key_native_crash_optimize", true)
                ?: true
        // Keys carry the same "sp_key_" names as the SharedPreferences path, so one key set serves
        // both stores.
        FeatureToggles.anrOn =
            mmkv?.decodeBool("sp_key_anr_on", true)
                ?: true
        FeatureToggles.anrInChildThreadOn =
            mmkv?.decodeBool("sp_key_anr_in_child_thread_on", true)
                ?: true
        FeatureToggles.anrHookWriteOn =
            mmkv?.decodeBool("sp_key_anr_hook_write_on", true)
                ?: true
        FeatureToggles.anrDumpCpuInfoOn =
            mmkv?.decodeBool("sp_key_anr_dump_cpu_info_on", false)
                ?: false
        FeatureToggles.unifySampled =
            mmkv?.decodeBool("sp_key_unify_sampled", false)
                ?: false
        FeatureToggles.frameGraph =
            mmkv?.decodeBool("sp_key_frame_graph", false)
                ?: false
        FeatureToggles.jsFrameGraph =
            mmkv?.decodeBool("sp_key_js_frame_graph", false)
                ?: false
        FeatureToggles.sampledByDays =
            mmkv?.decodeBool("sp_key_sampled_by_days", false)
                ?: false
        FeatureToggles.parseTraceInNative =
            mmkv?.decodeBool("sp_key_parse_trace_in_native", false)
                ?: false
        FeatureToggles.storeExtraInfo =
            mmkv?.decodeBool("sp_key_store_extra_info", false)
                ?: false
        FeatureToggles.anrUpdateBaseInfo =
            mmkv?.decodeBool("sp_key_anr_update_base_info", false)
                ?: false
        FeatureToggles.anrAppendInfoToTrace =
            mmkv?.decodeBool("sp_key_anr_append_info_to_trace", false)
                ?: false
        FeatureToggles.anrAppendEventUuidToTrace =
            mmkv?.decodeBool("sp_key_anr_append_event_uuid_to_trace", false)
                ?: false
        FeatureToggles.binderCallOn =
            mmkv?.decodeBool("sp_key_binder_call_on", false)
                ?: false
        FeatureToggles.enableShortStackTrace =
            mmkv?.decodeBool("sp_key_enable_short_stack_trace", false)
                ?: false
        FeatureToggles.breadCrumbOpt =
            mmkv?.decodeBool("sp_key_bread_crumb_opt", false)
                ?: false
        FeatureToggles.breadCrumbSupplement =
            mmkv?.decodeBool("sp_key_bread_crumb_supplement", false)
                ?: false
        FeatureToggles.nativeCrashTraceOn =
            mmkv?.decodeBool("sp_key_native_crash_trace_on", false)
                ?: false
        FeatureToggles.javaCrashDisableDumpAllThread =
            mmkv?.decodeBool("sp_key_java_crash_disable_dump_all_thread", false)
                ?: false
    }

    /**
     * Restore the boolean fields of a toggle config from MMKV.
     * @return whether restoring succeeded
     */
    @JvmStatic
    fun restoreCachedToggles(): Boolean {
        try {
            // Every field starts false, so any boolean whose key is missing from MMKV restores as
            // false rather than as the defaults used by the load methods.
            val cacheToggleData = ToggleConfig(
                false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false
            )
            // declaredFields lists the class's own fields, including private Kotlin backing
            // fields, but not inherited ones.
            val fields = cacheToggleData.javaClass.declaredFields
            for (field in fields) {
                // Boolean::class.java is the primitive boolean type, so only primitive fields
                // pass; a nullable Boolean field or any non-boolean field is skipped.
                if (field.type != Boolean::class.java) {
                    LLog.debug(TAG, "skip field: ${field.name}")
                    continue
                }
                LLog.debug(TAG, "filedName: ${field.name}")
                val fieldName = field.name
                // each boolean field is cached under "toggle_" + its name
                val key = "toggle_${fieldName}"
                // Backing fields are private. Without this, reading them throws
                // IllegalAccessException, which the catch below turns into a false result.
                field.isAccessible = true
                // The field's current value, false, is the fallback. For a field named anrOn the
                // key is "toggle_anrOn": if saveToMmkv last wrote true under it, the field becomes
                // true, otherwise it stays false.
                var dataInCache = getMmkv().decodeBool(key, field[cacheToggleData] as Boolean)
                field[cacheToggleData] = dataInCache
            }
            // Reached only after every boolean field has been assigned; if any step above throws,
            // it is not called.
            cacheToggleData.finishRestore()
            return true
        } catch (e: Throwable) {
            LLog.error(TAG, "load cache toggle failed, msg:$e")
        }
        return false
    }

    /**
     * Writes the toggle into the same "apm_sg" file that loadFromSharedPreferences reads; which
     * keys are written is decided by ToggleConfig.writeToSharedPreferences.
     */
    @JvmStatic
    fun saveToSharedPreferences(
        context: Context,
        toggle: ToggleConfig
    ) {
        val sharedPreferences =
            context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
        // Skips the write when no preferences object is returned.
        sharedPreferences?.let {
            toggle.writeToSharedPreferences(it)
        }
    }

    /**
     * Write each boolean field of the toggle to MMKV
     */
    @JvmStatic
    fun saveToMmkv(toggle: ToggleConfig) {
        // Counterpart of restoreCachedToggles: it uses the same field filter and the same
        // "toggle_" key format, so a value saved here is what restore reads back.
        try {
            val fields = toggle.javaClass.declaredFields
            for (field in fields) {
                if (field.type != Boolean::class.java) {
                    LLog.debug(TAG, "skip field: ${field.name}")
                    continue
                }
                LLog.debug(TAG, "filedName: ${field.name}")
                field.isAccessible = true
                // The type filter above admits only primitive booleans, so the boxed read casts to
                // Boolean.
                val currentValue = field[toggle] as Boolean
                // Renaming a field changes its key; the value under the old name is no longer
                // read, and restore falls back to false.
                val key = "toggle_${field.name}"
                // Each field is encoded separately, so an exception midway leaves earlier keys
                // updated and later ones with their old values.
                getMmkv().encode(key, currentValue)
            }
        } catch (e: Throwable) {
            // Errors are only logged; callers such as AsyncToggleSaver get no signal that the save
            // failed.
            LLog.error(TAG, "update toggle failed, msg:$e")
        }
    }

    /**
     * Public accessor for the shared "apm_toggle" instance; the first call opens it.
     */
    @JvmStatic
    fun getMmkv(): MMKV = mmkvLazy
}
