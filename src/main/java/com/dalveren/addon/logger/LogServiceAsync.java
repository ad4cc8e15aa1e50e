/*
 * Context-taking logging calls whose parameters match the LogService counterparts, so an
 * implementation can forward every argument unchanged. Event names and errors are non-null, while
 * data and callbacks carry no annotation.
 */
package com.dalveren.addon.logger;

import org.jetbrains.annotations.NotNull;

import com.dalveren.addon.logger.proto.LogSourceEvent;
import com.dalveren.core.context.BaseContext;

/**
 * Offers the same calls as LogService except flush, and reuses its callback types.
 */
public interface LogServiceAsync {

    void log(@NotNull BaseContext baseContext, @NotNull String event, Object data);

    /**
     * The forceReport flag and the upload listener are passed exactly as in LogService.report.
     */
    void report(@NotNull BaseContext baseContext, boolean forceReport, LogService.FileUploadListener uploadListener);

    void logError(@NotNull BaseContext baseContext, @NotNull Throwable error);

    void logWithCallback(@NotNull BaseContext baseContext, @NotNull String id, Object data,
                         LogService.SuccessCallback callback);

    void uploadLogs(@NotNull BaseContext baseContext, @NotNull LogSourceEvent event,
                    LogService.UploadCallback callback);
}
