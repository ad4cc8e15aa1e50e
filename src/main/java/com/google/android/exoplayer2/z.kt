/*
 * Bridges callbacks from Firebase, Google Play services, a scanner kit, LiveData and app modules
 * to the object held in target, which is cast separately in each method, with kind choosing
 * branches in onChanged and invoke. The longest path is handle, which wires Crashlytics to
 * analytics under the proxy's lock once the connector becomes available. The other methods forward
 * a single result, error or value, some after converting it. The file-level suppression lets code
 * here reach members whose visibility would otherwise block it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.google.android.exoplayer2

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import androidx.lifecycle.Observer
import com.ixtefen.reactpush.v4.download.PluginDownloader
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.huawei.hms.hmsscankit.OnErrorCallback
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.ReactPluginManager
import com.dalveren.dalnezo.auth.databinding.OtpBinding
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.dalnezo.common.ui.model.LoadingState
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.dalveren.ui.component.input.PVerificationInput
import com.dalveren.web.sdk.bridge.internal.DataResponse
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayAvailabilityModule
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse
import com.ixbevo.scan.hmsscan.HmsScanner
import com.ixbevo.widget.keyboard.KeyboardBaseView

class z(val target: Any?, val kind: Int) : ListenerSet.Event<Any>, com.google.firebase.inject.Deferred.DeferredHandler<Any?>,
    BcaOperation.Callback<BaseModel>, ReactPluginManager.DownloadDoneListener, Observer<Any?>, OnFailureListener,
    OnCompleteListener<Any?>, OnErrorCallback, KeyboardBaseView.RegulationInterface,
    com.dalveren.addon.coinanimation.impl.CoinAnimationFormatter.Converter {

    /**
     * Runs when the deferred analytics connector provider is available; b_.get() yields the
     * connector that the new listener and loggers are built on.
     */
    override fun handle(b_: com.google.firebase.inject.Provider<Any?>) {
        val deferredProxy = target as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        val connector = b_.get() as com.google.firebase.analytics.connector.AnalyticsConnector
        val blockingLogger = com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger(connector)
        val listener = com.google.firebase.crashlytics.CrashlyticsAnalyticsListener()
        val handle = connector.registerAnalyticsConnectorListener("clx", listener)
        // Registration is tried under clx and, only if that returns null, under crash. If both
        // return null, the proxy keeps its existing breadcrumb source and logger.
        if ((handle ?: connector.registerAnalyticsConnectorListener("crash", listener)) != null) {
            val receiver = com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver()
            // The blocking logger wraps the origin-event logger with a 500 millisecond limit.
            val logger = com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger(
                blockingLogger, 500, java.util.concurrent.TimeUnit.MILLISECONDS
            )
            // Holding the proxy's lock makes the drain of the handler list and both field swaps
            // appear as one step to other code synchronized on the proxy.
            synchronized(deferredProxy) {
                val iterator = deferredProxy.breadcrumbHandlerList.iterator()
                // Each queued handler replaces the receiver's handler, so afterwards it holds the
                // last one. An empty queue leaves it unset.
                while (iterator.hasNext()) {
                    receiver.registerBreadcrumbHandler(iterator.next())
                }
                // Breadcrumb events go to the receiver, and Crashlytics-origin events go to the
                // blocking logger.
                listener.setBreadcrumbEventReceiver(receiver)
                listener.setCrashlyticsOriginEventReceiver(logger)
                deferredProxy.breadcrumbSource = receiver
                // The getter of the same name hides the field from Kotlin, so it is set directly.
                com.google.firebase.crashlytics.AnalyticsDeferredProxy::class.java
                    .getDeclaredField("analyticsEventLogger")
                    .apply { isAccessible = true }
                    .set(deferredProxy, logger)
            }
        }
    }

    override fun onChanged(o: Any?) {
        when (kind) {
            7 -> {
                val fragment = target as VerifyOTPFragment
                val bean = o as ForgetPasswordBean?
                val input: PVerificationInput = (fragment.contentBinding as OtpBinding).otpInput
                // The input goes back to its accent colour, no error, no text, and enabled before
                // navigating on.
                input.textPaint.setColor(input.accentColor)
                input.currentError = null
                input.lastText = null
                input.setText(null)
                input.isEnabled = true
                // bean!! throws on a null emission, but only after the input has already been
                // reset.
                fragment.navigator.navigateToVerify(fragment, bean!!)
            }
            8 -> {
                val fragment = target as BaseFragment<*, *>
                // The state, null included, is copied into the view model's loadingLiveData;
                // setValue needs the main thread, which is where LiveData delivers onChanged.
                val state = o as LoadingState?
                fragment.viewModel.loadingLiveData.setValue(state)
            }
            else -> {
                // Any kind other than 7 and 8 ignores the emitted value and starts the check.
                val fragment = target as LivenessCheckFragment
                // startCheck starts detection and then marks the core as checking; the fragment
                // holds no tracker config, so none is passed.
                fragment.viewModel3.startCheck(fragment.cameraView, fragment.activity, null)
            }
        }
    }

    override fun invoke(b_: Any) {
        when (kind) {
            // Kind 0 hands n from the t1 target to each listener; any other kind ignores target
            // and calls t() on each listener.
            0 -> (b_ as w1.b_2).V((target as t1).n)
            else -> (b_ as com.google.android.exoplayer2.analytics.b_2).t()
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val module = target as GooglePayAvailabilityModule
        try {
            // getResult rethrows an ApiException failure, and any other failure throws too, so
            // both land in the catch. A success, true or false, gives a success response, and a
            // null result gives the fixed error message.
            val result = task.getResult(ApiException::class.java) as Boolean?
            result?.let {
                module.sendResponse(DataResponse.success(GooglePayAvailabilityResponse.invoke(it)))
            } ?: module.sendResponse(DataResponse.error("Result from isReadyToPay task is null."))
        } catch (exception: Exception) {
            module.sendResponse(DataResponse.error(exception.toString()))
        }
    }

    override fun onError(errorCode: Int) {
        val scanner = target as HmsScanner
        val errorListener = scanner.resultCallback
        // The raw error code goes to the result callback with the scanner's id before it is
        // remapped; each listener is optional.
        if (errorListener != null) {
            errorListener.onError(scanner.id, errorCode)
        }
        // Remapping for the scan session: -1000 becomes 13, -1 becomes 14, 1 becomes 11, and
        // anything else, say 0, becomes 10.
        val reason = when (errorCode) {
            -1000 -> 13
            -1 -> 14
            1 -> 11
            else -> 10
        }
        val session = scanner.scanEventListener
        if (session != null) {
            session.setErrorMessage("Scan failed")
            session.onScanFailed(reason)
        }
    }

    /**
     * The text depends wholly on the store's current coin multiplier, and a null from it is passed
     * through.
     */
    override fun convertCoins(amount: Long): String? {
        return (target as SettingConfigStore).coinMultiplier().value(amount)
    }

    override fun notifyDownloadDone() {
        // A null registration makes this call do nothing.
        val registration = target as PluginDownloader.ListenerRegistration?
        // As in CallbackDispatcher3.onFinish: once done, this call's listeners are detached.
        registration?.remove()
    }

    override fun onResponse(b_: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(b_)
    }

    /**
     * Failures are handed to the manager's static dispatchException together with the manager
     * itself.
     */
    override fun onFailure(exception: Exception) {
        RiskTokenManager2.dispatchException(target as RiskTokenManager2, exception)
    }
}
