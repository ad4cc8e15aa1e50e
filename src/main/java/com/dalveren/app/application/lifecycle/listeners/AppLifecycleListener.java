/*
 * Reacts to the listener's pre-created and post-created hooks with logging work and React Native
 * notifications. Both hooks pass an event name to dispatchLifecycleEvent, which submits a
 * ReactActivityEventTask to a thread pool so the JS event is emitted off the calling thread. The
 * pre-created hook then flushes the SpLogger handler. The post-created hook starts an automatic
 * log upload when its toggle is on and, for a logged-in user, resolves AptLogModuleApi and asks it
 * to fetch log tasks with a LogUploadHelper.
 */
package com.dalveren.app.application.lifecycle.listeners;

import com.dalveren.splogger.handler.LogHandler;
import com.dalveren.splogger.SpLogger;
import android.app.Activity;
import android.app.Application;

import com.google.android.datatransport.runtime.scheduling.persistence.u;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.apm.toggle.AptLogToggle;
import com.dalveren.app.tracking.splogger.helper.AptLogSwitch;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.tracking.splogger.helper.LogUploadHelper;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.luban.api.aptlog.AptLogModuleApi;
import com.dalveren.luban.api.aptlog.AptLogRecord;
import com.dalveren.luban.common.spear.SpearLoader;
import com.dalveren.luban.common.spear.SpearRegistry;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.threadpool.TaskSchedule;
import com.dalveren.threadpool.ThreadPoolKind;
import com.ixbevo.merge_common.services.ActivityTracker;

import kotlin.jvm.functions.Function0;

import common.util.text.StringBuilderFactory;

public final class AppLifecycleListener extends ActivityTracker.NoOpActivityLifecycleListener {

    @Override
    public final void onActivityPreCreated(Application application, Activity activity) {
        // The event is emitted asynchronously, so it may reach JS after the flush and log line
        // below.
        dispatchLifecycleEvent(activity, "onAppInBackground");
        SpLoggerHelper sPLoggerHelper = SpLoggerHelper.INSTANCE;
        // Flushes only when SpLogger is enabled, initialized and started; even then the handler
        // may be null and is checked.
        if (SpLogger.INSTANCE.getEnabled() && SpLogger.initialized.get() && SpLogger.getStarted()) {
            LogHandler logHandler = SpLogger.getHandler();
            if (logHandler != null) {
                logHandler.flush();
            }
        }

        SpLoggerHelper.log(sPLoggerHelper, "In Background", null, 4);
    }

    @Override
    public final void onActivityPostCreated(Application application, Activity activity) {
        dispatchLifecycleEvent(activity, "onAppInForeground");
        SpLoggerHelper sPLoggerHelper = SpLoggerHelper.INSTANCE;
        // The upload uses a default AptLogRecord and is requested on every call of this hook while
        // the toggle is on.
        if (AptLogToggle.INSTANCE.isAptLogEnabled("apt_auto_upload_log_files")) {
            sPLoggerHelper.uploadLog(AptLogRecord.Companion.createDefault(), null, null);
        } else {
            SpLoggerHelper.log(sPLoggerHelper, "Auto upload log rejected, apt_auto_upload_log_files is OFF", null, 4);
        }

        SpLoggerHelper.log(sPLoggerHelper, "In Foreground", null, 4);

        AptLogSwitch aptLogSwitch = AptLogSwitch.INSTANCE;
        // Only logged-in users reach the log-task fetch; otherwise a single info line is written.
        if (!SppAuthManager.getInstance().isLoggedIn()) {
            AppLogger.info("LogUploadHelper, user have not Login");
        } else {
            LogUploadHelper logUploadHelper = new LogUploadHelper();
            AppLogger.info("LogUploadHelper, checkIfNeedUploadLog");
            SpearRegistry spearRegistry = SpearRegistry.INSTANCE;
            Object aptLogModuleApi = null;
            try {
                // SpearLoader failures are swallowed so the provider fallback below still gets a
                // chance.
                aptLogModuleApi = SpearLoader.load(AptLogModuleApi.class);
            } catch (Throwable unused) {
            }
            // fall back to the registered provider when the module was not loaded
            if (aptLogModuleApi == null) {
                // In debug mode a missing or wrong-typed provider throws RuntimeException, so a
                // missing registration fails loudly during development.
                if (AppContextHolder.debugMode) {
                    Function0<?> function0 = SpearRegistry.providers.get(AptLogModuleApi.class);
                    Object invoke = function0 != null ? function0.invoke() : null;
                    aptLogModuleApi = invoke instanceof AptLogModuleApi ? (AptLogModuleApi) invoke : null;
                    if (aptLogModuleApi == null) {
                        throw new RuntimeException(androidx.appcompat.f.b(AptLogModuleApi.class, StringBuilderFactory.create("get "), " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"));
                    }
                } else {
                    // Outside debug mode any provider failure leaves the API null, and the fetch
                    // is skipped without an error.
                    aptLogModuleApi = null;
                    try {
                        Function0<?> function02 = SpearRegistry.providers.get(AptLogModuleApi.class);
                        Object invoke2 = function02 != null ? function02.invoke() : null;
                        aptLogModuleApi = invoke2 instanceof AptLogModuleApi ? (AptLogModuleApi) invoke2 : null;
                    } catch (Throwable unused2) {
                    }
                }
            }

            AptLogModuleApi aptApi = (AptLogModuleApi) aptLogModuleApi;
            if (aptApi != null) {
                // The first argument is null and LogUploadHelper is passed as the second.
                aptApi.fetchLogTaskWithMap(null, logUploadHelper);
            }
        }
    }

    /**
     * Builds one schedule per pool kind and keeps the one matching poolKind. poolKind is the kind
     * just given to taskSchedule4, so the switch picks taskSchedule4 and the task runs on the IO
     * pool; the Cache schedule is kept only through the default branch.
     */
    public final void dispatchLifecycleEvent(Activity activity, String str) {
        TaskSchedule taskSchedule = new TaskSchedule();
        taskSchedule.kind = (ThreadPoolKind.Cache);

        TaskSchedule taskSchedule2 = new TaskSchedule();
        taskSchedule2.kind = (ThreadPoolKind.Single);

        TaskSchedule taskSchedule3 = new TaskSchedule();
        taskSchedule3.kind = (ThreadPoolKind.CPU);

        TaskSchedule taskSchedule4 = new TaskSchedule();
        ThreadPoolKind poolKind = taskSchedule4.kind = (ThreadPoolKind.IO);

        // pick the schedule matching the requested pool kind
        switch (poolKind) {
            case Single:
                taskSchedule = taskSchedule2;
                break;
            case CPU:
                taskSchedule = taskSchedule3;
                break;
            case IO:
                taskSchedule = taskSchedule4;
                break;
            default:
                break;
        }
        // The worker holds a strong reference to the activity until the pool runs it.
        taskSchedule.worker = new ReactActivityEventTask(this, activity, str);
        taskSchedule.errorListener = u.d_3;
        taskSchedule.submit();
    }
}
