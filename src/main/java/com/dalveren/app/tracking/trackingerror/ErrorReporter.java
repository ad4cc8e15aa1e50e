/*
 * Samples account errors and sends each sampled one as an app-performance event. The two static
 * helpers fill in the category (API or LOCAL) and an empty debug log, then call report. report
 * draws a number and builds a JSON object of code, category value, debug log, endpoint and
 * context. It hands that object to the performance tracker only when the tracking config enables
 * performance.
 */
package com.dalveren.app.tracking.trackingerror;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.modules.app.tracker.appperfmon.AppPerfEvent;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType;
import com.dalveren.plugins.accountfacade.errortracking.ErrorCategory;
import com.dalveren.shopeetracker.TrackerFactory;

import org.jetbrains.annotations.NotNull;

public final class ErrorReporter {
    /**
     * Sampling cut-off compared against SamplingRandom.nextInt(100), fixed at construction.
     */
    public final int threshold;

    public ErrorReporter(int threshold) {
        this.threshold = threshold;
    }

    public static void reportApiError(ErrorReporter errorReporter, AccountErrorTrackingInfo accountErrorTrackingInfo, AccountErrorType accountErrorType, int errorCode) {
        errorReporter.report(accountErrorTrackingInfo, accountErrorType, errorCode, ErrorCategory.API, "");
    }

    public static void reportLocalError(ErrorReporter errorReporter, AccountErrorTrackingInfo accountErrorTrackingInfo, AccountErrorType accountErrorType, Integer errorCode) {
        int code;
        if (errorCode != null) {
            code = errorCode.intValue();
        } else {
            // A missing local error code is reported as 9999, so the event always carries a
            // number.
            code = 9999;
        }
        errorReporter.report(accountErrorTrackingInfo, accountErrorType, code, ErrorCategory.LOCAL, "");
    }

    public final void report(@NotNull AccountErrorTrackingInfo accountErrorTrackingInfo, @NotNull AccountErrorType accountErrorType, int errorCode, @NotNull ErrorCategory errorCategory, String debugLog) {
        // Only a sample of the errors, given by the threshold in percent, is reported
        if (com.google.firebase.perf.config.SamplingRandom.nextInt(100) < this.threshold) {
            // The tracking config is read and the event built for every sampled error, and the
            // performanceEnabled check only decides whether it is sent; for example, with
            // threshold 25 a draw of 12 reaches here and a draw of 30 does not.
            TrackingConfig trackingConfig = ShopeeApplication.getInstance().appComponent.trackingService();
            JsonObject params = new JsonObject();
            params.addProperty("errorCode", Integer.valueOf(errorCode));
            // errorType holds the numeric value of the category, not the AccountErrorType; the
            // latter goes under endpoint.
            params.addProperty("errorType", Integer.valueOf(errorCategory.getValue()));
            params.addProperty("debugLog", debugLog);
            params.addProperty("endpoint", accountErrorType.getValue());
            params.addProperty("context", Integer.valueOf(accountErrorTrackingInfo.getValue()));
            AppPerfEvent appPerfEvent = new AppPerfEvent(params);
            if (trackingConfig.performanceEnabled) {
                TrackerFactory.getPerformance().track(appPerfEvent);
            }
        }
    }
}
