/*
 * Reports login API errors through one ErrorReporter, built lazily from the configured sampling
 * rate. trackError drops three codes and any null request. It tags vcode login requests with their
 * own error type and all other requests as unknown.
 */
package com.dalveren.app.ui.auth.trackingerror

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.spp.ShopeepayVcodeLoginRequest
import com.dalveren.app.tracking.trackingerror.ErrorReporter
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType

object LoginErrorTracker {

    /**
     * Built on first access rather than when the object loads; a null appComponent at that moment
     * throws.
     */
    private val trackerLazy = lazy {
        ErrorReporter(ShopeeApplication.getInstance().appComponent!!.settingConfigStore().loginSignupErrorTrackingSampleRate)
    }
    @JvmStatic val tracker: ErrorReporter
        get() = trackerLazy.value

    @JvmStatic fun trackError(trackingInfo: AccountErrorTrackingInfo, request: BaseRequest?, code: Int) {
        when (code) {
            35, 77, 98 -> {
                // these error codes are not reported
            }
            else -> {
                if (request == null) {
                    return
                }
                val errorType = if (request is ShopeepayVcodeLoginRequest) {
                    AccountErrorType.CMD_VCODE_APP_LOGIN
                } else {
                    AccountErrorType.UNKNOWN
                }
                ErrorReporter.reportApiError(tracker, trackingInfo, errorType, code)
            }
        }
    }
}
