/*
 * OkHttp interceptor that logs an HRQ event for each outgoing request and hands the response to
 * SpLoggerHelper for logging. If the call fails with an IOException, it logs an HRS event with the
 * request URL, status "0" and the exception's class and message, then rethrows. Each logging step
 * is guarded so it cannot change the request's outcome.
 */
package com.dalveren.app.tracking.splogger;

import com.dalveren.addon.logger.LogService;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.entity.HRQData;
import com.dalveren.app.tracking.splogger.entity.HRSData;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class SpLoggerInterceptor implements Interceptor {
    @NotNull
    public String getName() {
        return "SPLoggerInterceptor";
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        // Declared outside the try so the failure log can still name the URL; it stays empty if
        // the failure comes before it is set.
        String requestUrl = "";
        try {
            Request request = chain.request();
            requestUrl = request.url().toString();
            try {
                LogService internalOperation;
                SpLoggerHelper spLoggerHelperInstance = SpLoggerHelper.INSTANCE;
                internalOperation = spLoggerHelperInstance.getLogService();
                if (internalOperation != null) {
                    // HRQ carries the URL, the method and the DNS mode header value, which is null
                    // when that header is absent.
                    LogService.DefaultImpls.logWithCallbackDefault(internalOperation, ShopeeApplication.getInstance().moduleContext, "HRQ", new HRQData(request.url().toString(), request.method(), request.header("SHOPEE_HTTP_DNS_MODE")), null, 8, null);
                }
            } catch (Throwable th) {
                // logging failures must not affect the request
            }

            Response response2 = chain.proceed(request);
            // Only IOException is caught below; other exceptions from proceed or logResponse pass
            // through without a failure log.
            SpLoggerHelper.INSTANCE.logResponse(response2);

            return response2;
        } catch (IOException throwable) {
            String errorMsg = throwable.getClass().getSimpleName() + ":" + throwable.getMessage();
            LogService internalOperation2 = SpLoggerHelper.INSTANCE.getLogService();
            if (internalOperation2 != null) {
                try {
                    LogService.DefaultImpls.logWithCallbackDefault(internalOperation2, ShopeeApplication.getInstance().moduleContext, "HRS", new HRSData(requestUrl, "0", null, errorMsg), null, 8, null);
                } catch (Throwable th) {
                    // logging failures must not hide the original error
                }
            }
            throw throwable;
        }
    }
}
