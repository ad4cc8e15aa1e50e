/*
 * Adapts one captured target to several callback interfaces, so a single class can serve LiveData,
 * a BcaOperation callback, task workers and dialog cancellation. The constructor fixes the target
 * and the kind. Each entry point casts the target to the type its branch expects, so pairing a
 * kind with the wrong target fails with ClassCastException when the callback fires, not at
 * construction. onChanged and onDoTask branch on kind, while the other methods ignore it and rely
 * only on the target's type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.login.ui.activity

import androidx.lifecycle.Observer
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import android.database.Cursor
import android.text.TextUtils
import com.renreren.login.model.LinkAccountInfo
import com.beeasy.renreren.R
import com.dalveren.addon.bcaflazz.bridge.web.GetLastBcaTopUpBridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.apm.anr.PreloadTasks
import com.dalveren.dalnezo.auth.password.ui.forgetpp.DismissDialogListener
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycFragment
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk
import com.dalveren.dalnezo.livenesscheck.ui.LivenessCheckActivity
import com.dalveren.shpssdk.executor.TaskRequest
import com.dalveren.threadpool.TaskWorker
import com.dalveren.ui.component.dialog.CustomDialog
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import java.util.HashSet

/**
 * Shared callback for several unrelated sources; [kind] selects the branch where one method serves several.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    Observer<Any?>,
    BcaOperation.Callback<BaseModel>,
    TaskWorker<Any?>,
    TaskRequest.TaskCallback<Any?>,
    android.content.DialogInterface.OnCancelListener {

    // Kind 8: the captcha loading dialog was cancelled, so the fragment no longer holds it.
    override fun onCancel(dialog: android.content.DialogInterface?) {
        (target as com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment).loadingDialog = null
    }

    // Groups the cursor rows by the id in the first column.
    // Not reachable through SQLiteEventStore.Function: that interface is package-private in the
    // served library, so this class cannot implement it.
    fun apply(input: Any?): Any? {
        // target is a map owned by the caller that this method fills in place; the null return
        // carries nothing, so the grouping is visible only through that map.
        @Suppress("UNCHECKED_CAST")
        val rowsById = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        val cursor = input as Cursor
        // Rows are consumed from the cursor's current position onward, so a cursor already moved
        // past some rows contributes only the rest.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = rowsById[id]
            // An id seen before reuses its set, so rows accumulate per id; for example rows
            // (5,a,b), (5,c,d) and (7,e,f) give id 5 two entries and id 7 one. Entries already in
            // the map before the call are kept and added to.
            if (set == null) {
                set = HashSet()
                rowsById[id] = set
            }
            set.add(
                SQLiteEventStore.Metadata(
                    cursor.getString(1),
                    cursor.getString(2)
                )
            )
        }
        return null
    }

    /**
     * Ignores kind; the response goes to the bridge's web promise when one is set and is dropped
     * when it is null.
     */
    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        val bridge = target as GetLastBcaTopUpBridge
        @Suppress("UNCHECKED_CAST")
        bridge.webPromise?.resolve(response as BcaFlazzResponse<out BcaOperation.BcaResponse>)
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as THVNLinkShopeeActivity
                // A null value is ignored, so only a delivered LinkAccountInfo reaches the
                // activity.
                val info = value as LinkAccountInfo?
                if (info != null) {
                    activity.handleLinkAccountInfo(info)
                }
            }
            3 -> {
                val fragment = target as VerifyKycFragment
                val message = value as String?
                if (!TextUtils.isEmpty(message)) {
                    // Reached only for a non-empty message, so a null or empty string shows no
                    // dialog; the dialog can be cancelled, and its single button uses the shared
                    // DismissDialogListener.
                    val builder = CustomDialog.Builder(fragment.context)
                    builder.title = fragment.getString(R.string.auth_service_title_invalid_identity_info)
                    builder.message = message
                    builder.cancelable = true
                    builder.setPositiveButton(R.string.auth_service_button_ok, DismissDialogListener.INSTANCE)
                    builder.show()
                }
            }
            4 -> {
                val activity = target as BaseActivity<*, *>
                val title = value as String
                activity.topBarDelegate.setTitle(title)
            }
            else -> {
                val activity = target as LivenessCheckActivity
                val output = value as LivenessCheckOutput
                // The SDK callback is optional; the activity finishes whether or not one is
                // registered, so with none set the output goes nowhere.
                val callback = LivenessCheckSdk.INSTANCE.callback
                callback?.onResult(output)
                activity.finish()
            }
        }
    }

    /**
     * Kind 2 runs the preload list and yields Unit; every other kind expects a Runnable target and
     * returns whatever TaskRequest.execute gives back.
     */
    override fun onDoTask(): Any? {
        return when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val tasks = target as List<PreloadTasks.PreloadTask>
                PreloadTasks.runPreloadTasks(tasks)
                Unit
            }
            else -> TaskRequest.execute(target as Runnable)
        }
    }

    // Scores a codec: 1 if it supports the format, 0 if not, -1 if the check fails.
    fun a(value: Any?): Int {
        val format = target as com.google.android.exoplayer2.Format
        val codecInfo = value as com.google.android.exoplayer2.mediacodec.MediaCodecInfo
        // -1 survives only when isFormatSupported throws DecoderQueryException; any other
        // exception propagates to the caller.
        var score = -1
        try {
            score = if (codecInfo.isFormatSupported(format)) 1 else 0
        } catch (ignored: com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException) {
        }
        return score
    }
}
