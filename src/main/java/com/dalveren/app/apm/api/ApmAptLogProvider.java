/*
 * Routes the APM library's logging calls into the app's own loggers. aptLog writes the message to
 * AppLogger and SpLoggerHelper and, when its flag is set, passes a record to AptLogSwitch.
 * logNonFatal reports a throwable through the logger addon's LogService, which it reaches through
 * the application's data component. uploadLog sends the given record to AptLogSwitch. The only
 * state is the application object passed to the constructor.
 */
package com.dalveren.app.apm.api;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.addon.logger.AddonLoggerHub;
import com.dalveren.addon.logger.LogService;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.helper.AptLogSwitch;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.luban.api.aptlog.AptLogCallback;
import com.dalveren.luban.api.aptlog.AptLogRecord;
import com.dalveren.luban.provider.AptLogProvider;

import org.jetbrains.annotations.NotNull;

public final class ApmAptLogProvider implements AptLogProvider {

    @NotNull
    public final ShopeeApplication appComponent;

    public ApmAptLogProvider(@NotNull ShopeeApplication shopeeApplication) {
        appComponent = shopeeApplication;
    }

    @Override
    public final void aptLog(boolean aptLog, @NotNull String msg, @NotNull Object... obj) {
        // The argument array is passed through as the format arguments
        AppLogger.s(msg, obj);
        // This runs on every call, whatever the flag, so each message reaches both AppLogger and
        // SpLoggerHelper's shared instance.
        SpLoggerHelper.log(SpLoggerHelper.instance, msg, null, 4);
        if (aptLog) {
            AptLogSwitch aptLogSwitch = AptLogSwitch.instance;
            // The record handled here comes from AptLogRecord's companion factory and is not built
            // from msg or obj.
            AptLogSwitch.handle(AptLogRecord.Companion.create());
        }
    }

    @Override
    public final void logNonFatal(@NotNull Throwable th) {
        // Each link in the chain (data component, logger addon, log service) is checked for null.
        // If any link is null, the throwable is dropped without logging or throwing.
        ApplicationComponent component = appComponent.dataComponent;
        if (component != null) {
            AddonLoggerHub loggerAddon = component.loggerAddon();
            if (loggerAddon != null) {
                LogService logService = loggerAddon.logService;
                if (logService != null) {
                    logService.logError(ShopeeApplication.getInstance().moduleContext, th);
                }
            }
        }
    }

    @Override
    public final void uploadLog(@NotNull AptLogRecord aptLogRecord, AptLogCallback aptLogCallback) {
        // Upload goes through the same static AptLogSwitch.handle path that aptLog uses when its
        // flag is true.
        AptLogSwitch aptLogSwitch = AptLogSwitch.instance;
        AptLogSwitch.handle(aptLogRecord);
    }
}
