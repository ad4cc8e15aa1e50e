/*
 * Routes callbacks from many unrelated listener interfaces through one class: each instance holds
 * a target object and an integer kind, and each interface method casts target to the type that
 * method expects. Only onChanged, invoke and onResponse read kind to pick a branch; every other
 * method ignores it, so the caller must pair each target with the interface it is registered
 * under. A mismatched target, kind or value surfaces as a ClassCastException when the callback
 * fires. The handlers cover login and password navigation, liveness dialogs, subtitle extractors,
 * manifest image lookups, Firebase topic sync, instance id results, OTP submission, risk app
 * results and bridge responses.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Observer

import com.renreren.login.consentflow.ConsentFlowChecker
import com.renreren.login.consentflow.bean.ConsentGroup
import com.beeasy.renreren.R
import com.facebook.react.views.image.ImageFallbackLinkRetriever
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.ReactPush
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.t1
import com.google.android.exoplayer2.text.SubtitleDecoderFactory
import com.google.android.exoplayer2.text.SubtitleExtractor
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.w1
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.TopicsSubscriber
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.proto.AppInstanceIdListener
import com.dalveren.addon.firebaseid.proto.AppInstanceIdResponse
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView
import com.dalveren.sdk.util.SdkLogger
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.model.bean.SetupPswBean
import com.dalveren.dalnezo.auth.password.ui.ExceptionActivity
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinFirstEnterFragment
import com.dalveren.dalnezo.auth.shpssdk.AntiAppInfo
import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker
import com.dalveren.dalnezo.livenesscheck.bean.LivenessCtrlInfo
import com.dalveren.dalnezo.livenesscheck.ui.fragment.CtrlInfoDialogObserver
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment
import com.dalveren.shpssdk.SPSExtResultCallback
import com.dalveren.shpssdk.SPSExtType
import com.ixbevo.widget.edittext.VerifyCodeEditText

import com.dalnezo.biz.spp.auth.SppAuthMethod

import java.util.ArrayList

/**
 * Shared callback object; [kind] selects which callback body runs for the captured [target].
 */
class DispatchingCallback(val target: Any, val kind: Int) : Observer<Any?>,
    ExtractorsFactory, ImageFallbackLinkRetriever, OnSuccessListener<Any?>,
    BcaOperation.Callback<BaseModel>, OnCompleteListener<Any?>, VerifyCodeEditText.OnCompleteInputListener, SPSExtResultCallback, ListenerSet.Event<Any?> {
    /**
     * Kinds 0, 12 and 13 have their own branches, and every other kind falls to the liveness
     * branch, so the value posted to this observer must match the type its branch casts to.
     */
    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                val loginActivity = this.target as LoginActivity
                val isNeedNav = value as Boolean?
                if (isNeedNav != null) {
                    // A null or false value leaves the screen as it is; only true starts the OTP
                    // screen.
                    if (isNeedNav) {
                        // The phone values and the pre-login flag are copied from the view model
                        // when the flag turns true, so they reflect its state at that moment.
                        var bundle = Bundle()
                        bundle.putString("phone_number", loginActivity.viewModel.phoneNumber)
                        bundle.putString("display_phone_number", loginActivity.viewModel.displayPhoneNumber)
                        bundle.putString("encrypted_phone_number", loginActivity.viewModel.encryptedPhoneNumber)
                        bundle.putBoolean("LOGIN_OTP_NEED_PRE_LOGIN", loginActivity.viewModel.needPreLogin)
                        val livedConsentContent =
                            loginActivity.viewModel.terms
                        var parameterList: ArrayList<SppAuthMethod>? = null
                        if (livedConsentContent != null) {
                            // Group ids from the consent list are looked up in statusByGroup on
                            // the shared checker instance.
                            val consentManager = ConsentFlowChecker.InstanceHolder.INSTANCE
                            val value = livedConsentContent.getValue() as List<ConsentGroup>?
                            val termList = ArrayList<SppAuthMethod>()
                            if (value != null && !value.isEmpty()) {
                                if (consentManager.statusByGroup.isNotEmpty()) {
                                    for (consentCont in value) {
                                        val content = consentManager.statusByGroup[consentCont.groupId]
                                        if (content != null) {
                                            termList.add(
                                                SppAuthMethod(
                                                    content.groupId,
                                                    content.status,
                                                    content.version
                                                )
                                            )
                                        }
                                    }
                                    // Terms are attached only when both the group list and
                                    // statusByGroup are non-empty; groups with no recorded status
                                    // are skipped, so 3 groups with 2 known ids give 2 terms in
                                    // group order.
                                    parameterList = termList
                                }
                            }
                        }
                        // This may store null when there are no terms, the group list is empty or
                        // statusByGroup is empty.
                        bundle.putSerializable("LOGIN_OTP_TERMS", parameterList)
                        // The bundle is copied into the intent as extras, so the OTP screen reads
                        // the same keys that were set above.
                        val changeIntent1 = Intent(loginActivity, LoginOTPActivity::class.java)
                        changeIntent1.putExtras(bundle)
                        loginActivity.startActivity(changeIntent1)
                    }
                }
            }
            12 -> {
                val captchaFragment = this.target as VerifyCaptchaFragment
                val bean = value as ExceptionBean?
                val intent = Intent()
                // Each activity!! throws if the fragment is detached when the value arrives.
                intent.setClass(captchaFragment.activity!!, ExceptionActivity::class.java)
                // The bean is passed even when it is null, so in that case the exception screen
                // opens with a null extra.
                intent.putExtra("key_exception_bean", bean)
                captchaFragment.activity!!.startActivity(intent)
                // The host activity finishes right after it starts the exception screen, so back
                // navigation does not return to it.
                captchaFragment.activity!!.finish()
            }
            13 -> {
                val setPinStageFragment = this.target as ChangePinFirstEnterFragment
                val setPsw = value as SetupPswBean?
                val args = Bundle()
                // A null bean skips navigation entirely.
                if (setPsw != null) {
                    args.putSerializable("key_set_password_bean", setPsw)
                    setPinStageFragment.navigateTo(R.id.action_ChangePinFirstEnterFragment_to_ChangePinReEnterFragment, args)
                }
            }
            else -> {
                val lfm = this.target as LivenessCheckFragment
                // A new CtrlInfoDialogObserver is built for each change and handed the value, so
                // no observer state carries over between updates.
                val ctrlInfo = value as LivenessCtrlInfo?
                CtrlInfoDialogObserver(lfm).onChanged(ctrlInfo)
            }
        }
    }

    // Not reachable through SQLiteEventStore.Function: that interface is package-private in the
    // served library, so this class cannot implement it.
    fun apply(t: Any?): Any? {
        val eventStore = this.target as SQLiteEventStore
        val database = t as SQLiteDatabase
        // All dropped-event rows are cleared before the upload time is stamped with the store's
        // current wall-clock reading.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.time
        )
            .execute()
        // The result is always null; the method runs only for the effect of the two statements.
        return null
    }

    override fun createExtractors(): Array<Extractor> {
        val format = this.target as Format
        // A one-slot array is filled and then converted to non-null; the branch below always sets
        // slot 0, so requireNoNulls never throws here.
        val x = arrayOfNulls<Extractor>(1)
        val x2 = SubtitleDecoderFactory.DEFAULT
        // Formats the default decoder factory supports get a SubtitleExtractor with a decoder
        // built for that format; any other format gets UnknownSubtitlesExtractor.
        x[0] = if (x2.supportsFormat(format)) SubtitleExtractor(
            x2.createDecoder(
                format
            ), format
        )
        else DefaultMediaSourceFactory.UnknownSubtitlesExtractor(format)
        return x.requireNoNulls()
    }

    override fun getImageUrl(url: String?): String? {
        val manifest = this.target as Manifest
        val plugins = manifest.plugins
        try {
            for (plugin in plugins) {
                for (image in plugin.images) {
                    // url!! sits inside the try, so a null url throws at the first image compared,
                    // is logged and yields null; with no images at all a null url simply yields
                    // null.
                    if (url!! == image.path) {
                        // The first matching path wins, with plugins and their images checked in
                        // order, and the md5 is appended to the base URL with no separator added,
                        // so a base ending in a slash is needed to form a path.
                        return manifest.assetsBaseURL + image.md5
                    }
                }
            }
        } catch (e: Exception) {
            ReactPush.logger.error(e)
        }
        return null
    }

    /**
     * Kind 2 reads two fields of the target and passes them to the listener's d0; every other kind
     * ignores the target and calls W on the listener.
     */
    override fun invoke(p1: Any) {
        when (this.kind) {
            2 -> {
                val playbackInfo = this.target as t1
                val listener = p1 as w1.b_2
                listener.d0(playbackInfo.l, playbackInfo.e)
            }
            else -> (p1 as com.google.android.exoplayer2.analytics.b_2).W()
        }
    }

    override fun onSuccess(p1: Any?) {
        val firebaseMessaging = this.target as FirebaseMessaging
        val tokenPreProcessed = p1 as TopicsSubscriber
        // Sync is considered only when auto-init is on and the store holds a pending topic
        // operation.
        if (firebaseMessaging.isAutoInitEnabled && tokenPreProcessed.store.nextTopicOperation != null) {
            // The flag is read while holding the subscriber's monitor; a sync with zero delay is
            // then requested only if none is already scheduled or running.
            val syncScheduled = synchronized(tokenPreProcessed) { tokenPreProcessed.syncScheduledOrRunning }
            if (!syncScheduled) {
                tokenPreProcessed.syncWithDelaySecondsInternal(0L)
            }
        }
    }

    override fun onComplete(it: Task<Any?>) {
        val listener = this.target as AppInstanceIdListener
        if (it.isSuccessful) {
            val token = it.result as String?
            if (token == null) {
                val response = BridgeResult2.error()
                listener.onResponse(response)
            } else {
                val result = AppInstanceIdResponse(token)
                val response = BridgeResult2.success(result)
                listener.onResponse(response)
            }
        } else {
            val e = it.exception
            // A missing exception or exception message falls back to an empty error message.
            val message = e?.message ?: ""
            val response = BridgeResult2.error(message)
            listener.onResponse(response)
        }
    }

    /**
     * The entered code argument is not read; completing input just triggers the view's own submit.
     */
    override fun onComplete(code: VerifyCodeEditText) {
        val missedCallOTP = this.target as BaseOtpView
        missedCallOTP.submitOtp()
    }

    /**
     * uri and map are ignored; the result is the same as createExtractors().
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> { return createExtractors() }

    override fun result(extTypeResult: MutableList<SPSExtType>?) {
        var result: (List<AntiAppInfo>?) -> Unit
        var list: List<AntiAppInfo>? = null
        result = this.target as (List<AntiAppInfo>?) -> Unit
        // A null input logs its size as null.
        SdkLogger.info("SHPSUtil", "getRiskAppList extType result size: " + extTypeResult?.size)
        // Each entry of type 100 overwrites list, so with several such entries the last one parsed
        // is kept; with none, or with a null input, list stays null.
        extTypeResult?.forEach {
            // type 100 carries the risk app list
            if (it.getType() == 100){
                list = AntiScamChecker.parseAntiAppInfo(it)
            }
        }
        // The shared riskAppInfos is replaced before the callback runs, so a null result also
        // clears any earlier list.
        AntiScamChecker.riskAppInfos = list
        result.invoke(list)
    }

    override fun onResponse(result: BcaFlazzResponse<out BaseModel>) {
        when (this.kind) {
            7 -> {
                val webModule = this.target as BridgeHandler<*, BcaFlazzResponse<out BaseModel>>
                val webPromise = webModule.getWebPromise()
                // When the handler has no web promise, the result is dropped without any error.
                webPromise?.resolve(result)
            }
            else -> {
                // Every kind other than 7 treats the target as a bridge callback and resolves it
                // directly.
                val bridgeModule = this.target as BridgeCallback<BcaFlazzResponse<out BaseModel>>
                bridgeModule.resolve(result)
            }
        }
    }
}
