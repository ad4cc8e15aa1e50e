/*
 * Runnable that persists one ToggleConfig: when enabled it is written through the given MMKV,
 * otherwise to the "apm_sg" SharedPreferences, and in both cases its boolean fields are then
 * copied to the "apm_toggle" MMKV.
 */
package com.dalveren.luban.toggle

import android.content.Context
import com.dalveren.luban.base.logger.LLog
import com.tencent.mmkv.MMKV

class AsyncToggleSaver(
    private val enabled: Boolean,
    private val context: Context,
    private val toggle: ToggleConfig,
    private val mmkv: MMKV?
) : Runnable {
    override fun run() {
        if (LLog.isDebug) {
            LLog.debug(FeatureToggleManager.TAG, "async save toggle config")
        }
        if (enabled) {
            toggle.writeToMmkv(mmkv)
        } else {
            FeatureToggleManager.saveToSharedPreferences(context, toggle)
        }
        FeatureToggleManager.saveToMmkv(toggle)
    }
}
