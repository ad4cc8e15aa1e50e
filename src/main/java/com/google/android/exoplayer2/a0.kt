/*
 * Implements seven callback interfaces in one class, with each override casting target to the type
 * its callback serves, so an instance works only for the callback whose type its target matches.
 * The overrides cover an action-sheet item pick, cancelling a dynamic-feature download, starting a
 * data-point report from a future resolver, checking server certificates for the network stack,
 * resolving a web bridge promise, reacting to a PIN-set result and pushing player commands to
 * listeners. The file-level suppression covers the unchecked generic casts in onResponse and
 * attachCompleter.
 */
@file:Suppress("UNCHECKED_CAST")
package com.google.android.exoplayer2

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Observer
import com.beeasy.renreren.R
import com.google.android.exoplayer2.util.ListenerSet
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.app.e2ereporting.E2eReporter
import com.ixbevo.network.gateway.certmanager.TrustManagerProvider
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity
import com.dalveren.app.react.download.CancelDownloadListener
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.datapoint.DataPointService
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.sdk.util.SdkLogger
import com.dalveren.dalnezo.auth.databinding.ChangePinReEnterBinding
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment
import com.dalveren.dalnezo.common.util.MainThreadHandler
import com.dalveren.ui.component.toast.ToastUtils
import com.ixbevo.cybereye.record.Labels
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Objects
import javax.net.ssl.X509TrustManager
import org.chromium.net.CustomCertificateVerifyListener

/**
 * Shared callback implementation; the captured target decides which of the callbacks applies.
 */
class a0(@JvmField val target: Any?) :
    ListenerSet.Event<Any?>, MaterialDialog.ListCallback, BcaOperation.Callback<BaseModel>, CancelDownloadListener,
    CallbackToFutureAdapter.Resolver<Any?>, CustomCertificateVerifyListener, Observer<Any?> {

    /**
     * Only the selected index is forwarded; the dialog, view and item text are ignored.
     */
    override fun onItemSelected(dialog: MaterialDialog?, view: View?, which: Int, sequence: CharSequence?) {
        (target as ActionSheetCallback).onIndexSelected(which)
    }

    override fun cancelDownload() {
        val activity = target as DynamicFeatureLoadingActivity
        SpLoggerHelper.log(
            "[Marketplace DFM] DynamicFeatureLoadingActivity cancelDownload moduleNames = ${activity.moduleNames} and bundleNames = ${activity.bundleNames}",
            null
        )
        // The cancel event is reported with a tag built from the joined feature names and a label
        // holding loadType, before any cancel call is made.
        val reportTag = activity.joinFeatureNames()
        val data = Labels()
        data["type"] = activity.loadType.toString()
        E2eReporter.report("dynamic_feature_loading_event_cancel", reportTag, data)
        // A loadType of 0 cancels module installs, 1 cancels bundle downloads and 2 cancels
        // both; any other value only logs and reports.
        when (activity.loadType) {
            0 -> DynamicFeatureHolder.provider.cancelDFModulesInstall(activity.moduleNames, null)
            1 -> DynamicFeatureHolder.provider.cancelRNBundleDownload(activity.bundleNames)
            2 -> {
                DynamicFeatureHolder.provider.cancelDFModulesInstall(activity.moduleNames, null)
                DynamicFeatureHolder.provider.cancelRNBundleDownload(activity.bundleNames)
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The target is only null-checked. The work runs on the background executor and completes
        // the future through the completer, and the returned string serves as the future's debug
        // label.
        Objects.requireNonNull(target as DataPointService?)
        org.androidannotations.api.BackgroundExecutor.execute(
            DataPointService.ReportingRunnable(completer as CallbackToFutureAdapter.Completer<androidx.work.ListenableWorker.Result>),
            "datapoint_task", null
        )
        return "DataPointService"
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(
        chain: Array<out X509Certificate>?,
        authType: String?,
        host: String?
    ) {
        // The target is only null-checked; the check itself uses the shared trust manager.
        Objects.requireNonNull(target as CcmsUpdateTask?)
        // A missing trust manager throws CertificateException, which rejects the connection. The
        // success log below is reached only when checkServerTrusted does not throw.
        val defaultTrustManager: X509TrustManager? = TrustManagerProvider.Holder.INSTANCE.trustManager
        SdkLogger.info(
            "CronetNetwork",
            "onCheckServerTrusted host: $host with manager: $defaultTrustManager"
        )
        (defaultTrustManager ?: throw CertificateException("No trust manager available"))
            .checkServerTrusted(chain, authType)
        SdkLogger.info("CronetNetwork", "onCheckServerTrusted host: $host success")
    }

    override fun onResponse(result: BcaFlazzResponse<out BaseModel>) {
        val bridge = target as BridgeHandler<*, BcaFlazzResponse<out BaseModel>>
        // A null webPromise drops the result without any error.
        bridge.webPromise?.resolve(result)
    }

    override fun onChanged(value: Any?) {
        val fragment = target as ChangePinReEnterFragment
        // A null value does nothing. True shows the success toast and schedules a follow-up, and
        // false restores the re-enter title color and text.
        val set = value as Boolean?
        if (set != null) {
            if (set) {
                val context = fragment.requireContext()
                ToastUtils.makeToast(
                    context,
                    null,
                    R.string.auth_service_text_pin_set_up_successfully,
                    R.drawable.p_ic_toast_successful
                ).show()
                // The follow-up runs on the main thread handler 500 ms after the toast is shown.
                MainThreadHandler.getInstance().postDelayed(androidx.profileinstaller.k(fragment, 7), 500L)
            } else {
                (fragment.contentBinding as ChangePinReEnterBinding).changePswTitleReenter
                    .setTextColor(fragment.resources.getColor(R.color.sspk_type_color_black_54))
                (fragment.contentBinding as ChangePinReEnterBinding).changePswTitleReenter.text =
                    fragment.getString(R.string.auth_service_text_re_enter_pin_2)
            }
        }
    }

    override fun invoke(listener: Any) {
        // ListenerSet calls this once per listener, and each listener is given the player's
        // current available commands.
        val player = target as ExoPlayerImpl
        (listener as w1.b_2).H(player.getAvailableCommands())
    }

}
