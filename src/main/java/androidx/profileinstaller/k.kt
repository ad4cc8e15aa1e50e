/*
 * A Runnable that carries one untyped target b and a case number a. On run, it casts b to the type
 * that case expects and performs one deferred action on it. The casts are unchecked, so whoever
 * builds it must pair each number with the matching object, or run throws ClassCastException.
 * Number 1 has no branch of its own, so it falls to else like every number outside 0 to 6.
 */
package androidx.profileinstaller

import android.content.Context
import com.beeasy.renreren.R
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.sdk.cronet.CronetProvider
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.RestartDialogListener
import com.dalveren.ccms.CcmsManager
import com.dalveren.ccms.RefreshTask
import com.dalveren.ccms.util.CcmsLogger
import com.dalveren.debouncelib.Debouncer
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterViewModel

/**
 * dispatch runnable.
 */
public class k(
        @JvmField val b: Any?,
        @JvmField val a: Int,
) : Runnable {

    override fun run() {
        when (a) {
            // Case 0 expects a Context; l's case 0 posts exactly this runnable after a randomized
            // delay.
            0 -> ProfileInstaller.writeProfile(b as Context)
            // The provider is passed to its own runInitialization as the argument.
            2 -> (b as CronetProvider).let { it.runInitialization(it) }
            3 -> {
                val view = b as NativeHomeView
                if (!NativeHomeView.skipRefresh) {
                    view.refresh()
                }
                // The done flag is set even when the refresh is skipped, so it marks that the
                // delayed step ran, not that a refresh happened.
                NativeHomeView.delayedRefreshDone = true
            }
            4 -> {
                val view = b as PfbStatusView
                DialogHelper.showConfirmDialog(
                    view.context,
                    "",
                    "Need Restart! Bundle download successfully!",
                    R.string.sp_label_cancel,
                    R.string.sp_label_ok,
                    RestartDialogListener(view),
                )
            }
            5 -> {
                val manager = b as CcmsManager
                try {
                    CcmsLogger.info("CcmsManager", "refreshData")
                    val options = manager.config.options
                    // A missing options object counts as false, so the cache is reloaded only when
                    // reloadOnRefresh is true.
                    if (options?.reloadOnRefresh ?: false) {
                        manager.cache?.load(false)
                    }
                    // While refresh is suspended, only the optional cache reload above takes
                    // place.
                    if (!manager.isRefreshSuspended) {
                        ExecutorProxy.execute(manager.config.executor, RefreshTask(manager, false))
                    }
                } catch (e: Exception) {
                    // Exceptions inside the try are logged rather than propagated; the cast to
                    // CcmsManager sits outside the try and is not caught.
                    CcmsLogger.error("internal", e)
                }
            }
            // Clearing blocked reopens the debouncer once the delay has passed.
            6 -> {
                (b as Debouncer).blocked = false
            }
            else -> {
                val fragment = b as ChangePinReEnterFragment
                SdkUtil.logInfoPrefixed("ChangePinReEnterFragment", "onResetSuccessChanged delay callback success")
                val passwordManager = PasswordManager.Holder.INSTANCE
                val setPinCallback = passwordManager.setPinCallback
                if (setPinCallback != null) {
                    // A missing setPinResponse is replaced by a new SetPinResponse, so the
                    // callback always receives a non-null value.
                    setPinCallback.onSuccess((fragment.viewModel as ChangePinReEnterViewModel).setPinResponse ?: SetPinResponse())
                    // The callback is kept only when updatePpType is 4. A null trackingBean
                    // compares unequal to 4, so the callback is cleared.
                    if (!((fragment.viewModel as ChangePinReEnterViewModel).trackingBean?.updatePpType == 4)) {
                        passwordManager.setPinCallback = null
                    }
                }
            }
        }
    }
}
