/*
 * Routes the push library's debug, info and error output into NewBundleSyncService.log at one
 * level. A null message, or a throwable that is null or has no message, becomes an empty string,
 * so log never receives null.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.reactpush.util.Logger;

public final class BundleSyncLogger implements Logger {
    public final NewBundleSyncService service;

    public BundleSyncLogger(NewBundleSyncService service) {
        this.service = service;
    }

    @Override
    public final void debug(String message) {
        service.log(message == null ? "" : message);
    }

    @Override
    public final void info(String message) {
        service.log(message == null ? "" : message);
    }

    @Override
    public final void error(Throwable tr) {
        service.log((tr == null || tr.getMessage() == null) ? "" : tr.getMessage());
    }
}
