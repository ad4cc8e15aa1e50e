/*
 * Receives each stage of a Java crash report through the Crashlytics StageListener callbacks, logs
 * the stage and forwards it to reportCrashEvent with a stage-specific logger. reportCrashEvent
 * looks up a CustomModuleApi, builds a custom event with a fixed prefix of values, lets the stage
 * logger add its own values, and then reports it. The stages with a success flag turn it into
 * "success" or "fail" and pass it with the error message; the other two stages use shared logger
 * instances.
 */
package com.dalveren.app.util.firebase;

import com.dalveren.luban.api.custom.CustomEvent;
import com.dalveren.luban.api.custom.CustomModuleApi;
import com.dalveren.luban.base.filecache.extension.FileCacheExtension;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.spear.SpearLoader;
import com.dalveren.luban.common.spear.SpearRegistry;
import com.dalveren.luban.common.utils.context.AppContextHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FirebaseCrashListener implements com.google.firebase.crashlytics.luban.CrashReportListeners.StageListener {
    // Crash captured
    @Override
    public final void e(String id) {
        LLog.INSTANCE.debug("FirebaseCrashListener", "onFirebaseCrashCaptured Type: " + "java_crash" + " Id: " + id);
        // The shared INSTANCE is used here because this stage receives no result or message.
        reportCrashEvent(id, FirebaseStage0Logger.INSTANCE);
    }

    // Crash info generated
    @Override
    public final void c(String id, boolean success, String error) {
        String str;
        // The flag becomes a label for both the log line and the logger; for example,
        // success=false gives "fail".
        if (success) {
            str = "success";
        } else {
            str = "fail";
        }
        LLog.INSTANCE.debug("FirebaseCrashListener", "onFirebaseCrashInfoGenerated Type: " + "java_crash" + " Id: " + id + " Result: " + str + " Message: " + error);
        // A new logger on each call holds this call's result label and error message.
        reportCrashEvent(id, new FirebaseStage1Logger(str, error));
    }

    // Crash info saved
    @Override
    public final void d(String id, boolean success, String error) {
        String str;
        if (success) {
            str = "success";
        } else {
            str = "fail";
        }
        LLog.INSTANCE.debug("FirebaseCrashListener", "onFirebaseCrashInfoSaved Type: " + "java_crash" + " Id: " + id + " Result: " + str + " Message: " + error);
        reportCrashEvent(id, new FirebaseStage2Logger(str, error));
    }

    // Crash info upload prepared
    @Override
    public final void a(String id) {
        LLog.INSTANCE.debug("FirebaseCrashListener", "onFirebaseCrashInfoUploadPrepared Type: " + "java_crash" + " Id: " + id);
        reportCrashEvent(id, FirebaseStage3Logger.INSTANCE);
    }

    // Crash info upload result
    @Override
    public final void b(String id, boolean success, String error) {
        String str;
        if (success) {
            str = "success";
        } else {
            str = "fail";
        }
        LLog.INSTANCE.debug("FirebaseCrashListener", "onFirebaseCrashInfoUploadResult Type: " + "java_crash" + " Id: " + id + " Result: " + str + " Message: " + error);
        reportCrashEvent(id, new FirebaseStage4Logger(str, error));
    }

    // Sends a custom crash event (9016) for the given Firebase crash id; failures are only logged
    public final void reportCrashEvent(String str, Function1 function) {
        // o first holds the looked-up API, then Unit on success or the caught Throwable, so one
        // check at the end decides whether to log an exception.
        Object o;
        try {
            SpearRegistry spearRegistry = SpearRegistry.INSTANCE;
            CustomModuleApi customModuleApi;
            try {
                // SpearLoader is tried first, and any throw there counts as not found so that the
                // provider registry fallback runs.
                o = SpearLoader.get(CustomModuleApi.class);
            } catch (Throwable unused) {
                o = null;
            }
            if (o == null) {
                // After app context init, a missing provider or a result that is not a
                // CustomModuleApi throws; the outer catch logs it, and no event is sent.
                if (AppContextHolder.isInitialized) {
                    Function0<Object> provider = SpearRegistry.providers.get(CustomModuleApi.class);
                    Object created;
                    if (provider != null) {
                        created = provider.invoke();
                    } else {
                        created = null;
                    }
                    o = created instanceof CustomModuleApi ? created : null;
                    if (o == null) {
                        throw new RuntimeException("get " + CustomModuleApi.class.getName() + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector");
                    }
                } else {
                    // Before app context init, provider failures are swallowed and o stays null,
                    // which leads to the error log below instead of an exception.
                    try {
                        Function0<Object> provider = SpearRegistry.providers.get(CustomModuleApi.class);
                        Object created;
                        if (provider != null) {
                            created = provider.invoke();
                        } else {
                            created = null;
                        }
                        o = created instanceof CustomModuleApi ? created : null;
                    } catch (Throwable unused2) {
                        o = null;
                    }
                }
            }
            customModuleApi = (CustomModuleApi) o;
            CustomEvent event = customModuleApi == null ? null : customModuleApi.newEvent((short) 9016);
            // Built before str is reused for the session id; for example, id abc becomes
            // firebase_abc.
            String str2 = "firebase_" + str;
            if (event != null) {
                // Values go in a fixed order: crash type, prefixed id, an empty string, session
                // id, and then whatever the stage logger appends.
                event.addValue("firebase_java_crash");
                event.addValue(str2);
                event.addValue("");
                try {
                    FileCacheExtension fileCacheExtension = FileCacheExtension.INSTANCE;
                    // If the session id cannot be read, "unknown" is sent in its place so the
                    // event is still reported.
                    str = FileCacheExtension.sessionId.getValue();
                } catch (Throwable unused3) {
                    str = "unknown";
                }
                event.addValue(str);
                // The stage logger runs before report so that its values are included in the
                // event.
                function.invoke(event);
                event.report();
            } else {
                LLog.INSTANCE.error("FirebaseCrashListener", "Fail to Create CrashEvent(9016) for Firebase.");
            }
            o = Unit.INSTANCE;
        } catch (Throwable th) {
            o = th;
        }
        Throwable error = o instanceof Throwable ? (Throwable) o : null;
        if (error != null) {
            LLog.INSTANCE.exception("FirebaseCrashListener", error);
        }
    }
}
