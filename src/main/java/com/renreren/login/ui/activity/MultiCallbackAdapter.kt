/*
 * Implements a set of unrelated callback interfaces in one class, with each method casting target
 * to the type it serves and forwarding the event. As a LoginActivity observer, it routes failed
 * login results to a captcha dialog, an account-banned dialog or a generic error display. The
 * other methods finish captcha verification, record dropped log events from a cursor, start a
 * bundle sync, resolve a BCA version request, map seek times to sample numbers, run worker tasks
 * and report an LRU cache put. Only onDoTask reads action; every other method ignores it, so
 * target alone must match whichever callback the instance is registered as.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.login.ui.activity

import androidx.lifecycle.Observer
import com.dalveren.addon.bcaflazz.proto.BaseModel
import android.database.Cursor
import android.text.Editable
import com.renreren.login.model.LoginResult
import com.facebook.react.bridge.Promise
import com.dalveren.addon.bcaflazz.bridge.web.GetBcaVersionDllBridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.apm.anr.PreloadTasks
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule
import com.dalveren.app.react.sync.BundleSyncService
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController
import com.dalveren.dalnezo.auth.password.ui.forgetpp.CaptchaViewModel
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment
import com.dalveren.shpssdk.device.TaskRunner
import com.dalveren.threadpool.TaskWorker
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.ixbevo.merge_common.utils.ErrorDialogs

class MultiCallbackAdapter : Observer<LoginResult>,
    com.google.android.exoplayer2.util.ListenerSet.Event<com.google.android.exoplayer2.analytics.b_2>,
    com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter, BcaOperation.Callback<BaseModel>, TaskWorker<Any?>,
    io.reactivex.functions.Action, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any?>,
    CaptchaController.CaptchaCallback {
    @JvmField
    val action: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, action: Int) {
        this.action = action
        this.target = target
    }

    override fun onChanged(result: LoginResult) {
        val act = target as LoginActivity
        val code = result.code
        // 99561 leads to captcha verification, 100022 to a dialog, any other code is reported.
        if (code != 99561) {
            if (code != 100022) {
                com.renreren.common.manager.ErrorManager.showError(result.message)
                com.chinanetcenter.wcs.android.entity.c.l(act.viewModel.phoneNumber, code, result.message)
            } else {
                ErrorDialogs.showAccountBannedDialog(act, LoginDialogClickListener(act, 0), DismissListener.FLOW_DISMISS)
            }
        } else {
            // The phone number comes from the input field rather than the view model, and null
            // text becomes an empty string.
            val text: Editable? = act.phoneInput.text
            val phone = text?.toString() ?: ""
            val countryCode: Int? = act.viewModel.countryCode.getValue()
            // Without a country code no captcha is shown and only an error is logged.
            if (countryCode == null) {
                SdkUtil.logError("LoginActivity", "error! country code is null.")
            } else {
                // Example: country code 62 and phone 812 give "0062812" when
                // useInternationalPrefix is set, or "62812" otherwise.
                val fullPhone = if (act.useInternationalPrefix) "00$countryCode$phone" else "$countryCode$phone"
                com.renreren.login.core.captcha.CaptchaController.SingletonHolder.INSTANCE.showCaptchaDialog(
                    act,
                    fullPhone,
                    MultiCallback(act, phone, 0),
                    CaptchaEventListener(act),
                    CaptchaErrorListener(act)
                )
            }
        }
    }

    override fun onComplete() {
        val act = target as VerifyCaptchaFragment
        (act.viewModel as CaptchaViewModel).sendOtp()
        // The OTP is requested before the captcha view is dismissed.
        act.captchaViewState.dismiss()
    }

    // Not reachable through SQLiteEventStore.Function: that interface is package-private in the
    // served library, so this class cannot implement it.
    fun apply(cursor: Cursor): Any? {
        val store = target as com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
        // Reads from the cursor's current position to its end, taking a count from column 0 and a
        // name from column 1 for each row; the cursor is not closed here.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val name = cursor.getString(1)
            store.recordLogEventDropped(
                count.toLong(),
                com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MESSAGE_TOO_OLD,
                name
            )
        }
        return null
    }

    override fun attachCompleter(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any? {
        val service = target as BundleSyncService
        val task = BundleSyncService.SyncTask(completer)
        // The task is stored on the service before it starts, so the service holds the running
        // sync; the returned string serves as the future's debug label.
        service.syncTask = task
        task.executeOnExecutor(BundleSyncService.executor)
        return "BundleSyncService"
    }

    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        val bridge = target as GetBcaVersionDllBridge
        @Suppress("UNCHECKED_CAST")
        bridge.webPromise?.resolve(response as BcaFlazzResponse<out BcaOperation.GetVersion.VersionResponse>)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The target's sample lookup turns a time in microseconds directly into the seek target.
        return (target as com.google.android.exoplayer2.extractor.FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun onDoTask(): Any? {
        // Action 5 runs the preload tasks in target. Any other action runs target as a Runnable.
        return when (action) {
            5 -> {
                @Suppress("UNCHECKED_CAST")
                PreloadTasks.runPreloadTasks(target as List<PreloadTasks.PreloadTask>)
                // This branch returns Unit, while the other returns whatever runInlineLegacy
                // returns.
                Unit
            }
            else -> TaskRunner.runInlineLegacy(target as Runnable)
        }
    }

    override fun invoke(listener: com.google.android.exoplayer2.analytics.b_2) {
        listener.e0()
    }

    override fun run() {
        // target must be the Promise that the put result settles.
        LRUCacheModule.notifyPutSuccess(target as Promise)
    }
}
