/*
 * Wraps a LogService so that messages sent through logWithCallback are also logged under the
 * LuBanMgr_RnAddonMgr tag. They are then handed to RnBridgeAddonManager as events before the
 * wrapped service records them.
 */
package com.dalveren.app.apm.rn_logger;

import com.dalveren.addon.logger.LogService;
import com.dalveren.addon.logger.proto.LogSourceEvent;
import com.dalveren.core.context.BaseContext;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.rn_bridge.RnBridgeAddonManager;

import org.jetbrains.annotations.NotNull;

/**
 * Passes every LogService call unchanged to the wrapped service. Only logWithCallback does extra
 * work first.
 */
public final class RnLoggerDelegate implements LogService {

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @NotNull
    public final LogService delegate;

    public RnLoggerDelegate(@NotNull LogService logService) {
        this.delegate = logService;
    }

    @Override
    public final void log(@NotNull BaseContext baseContext, @NotNull String message, Object data) {
        delegate.log(baseContext, message, data);
    }

    @Override
    public final void logError(@NotNull BaseContext baseContext, @NotNull Throwable t) {
        delegate.logError(baseContext, t);
    }


    @Override
    public final void logWithCallback(@NotNull BaseContext baseContext, @NotNull String message, Object data, LogService.SuccessCallback successCallback) {
        // Built by string concatenation, so null data appears as "null" in the log text.
        String logText = "receive RnAddonInfo tag: " +
                message + ", data = " +
                data;
        LLog.INSTANCE.info("LuBanMgr_RnAddonMgr", logText);
        // Dispatch comes before the wrapped call, so if dispatchEvent throws, the wrapped service
        // never receives the message and successCallback is not passed on.
        RnBridgeAddonManager.instance.dispatchEvent(message, data);
        delegate.logWithCallback(baseContext, message, data, successCallback);
    }

    @Override
    public final void report(@NotNull BaseContext baseContext, boolean flag, FileUploadListener fileUploadListener) {
        delegate.report(baseContext, flag, fileUploadListener);
    }

    @Override
    public final void uploadLogs(@NotNull BaseContext baseContext, @NotNull LogSourceEvent logSourceEvent, UploadCallback uploadCallback) {
        delegate.uploadLogs(baseContext, logSourceEvent, uploadCallback);
    }
}
