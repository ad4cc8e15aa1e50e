/*
 * Gathers risk findings into a list of SPSType values and a list of SPSExtType values, through one
 * lazily created singleton per process. Most findings come from ConfigStore entries that count
 * only when their code matches and their data is non-empty. Root falls back to a query on the
 * bound remote SpsService, and hook falls back to HookDetector. applyConfig stores the timer
 * settings under the instance lock and starts a single self-reposting periodicTask through
 * TaskRunner. getSpsTypes and getSpsExtTypes run the same collection through TaskRunner and hand
 * the result to the callback via postToMain.
 */
package com.dalveren.shpssdk.detection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.shpssdk.ApiResponse;
import com.dalveren.shpssdk.ConfigStore;
import com.dalveren.shpssdk.SPSExtResultCallback;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.SpsRemoteService;
import com.dalveren.shpssdk.SpsService;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.HookDetector;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.device.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unified detection manager.
 *
 */
public final class DetectionManager {

    private static final String TAG = StringCodec.decryptHex("060704580618", "uwwuvwwuv");
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile DetectionManager instance;

    // 默认间隔 60 秒
    private static final long DEFAULT_INTERVAL_MS = 60000L;
    /**
     * Set by applyConfig only while the timer is enabled, and a value of zero or less falls back
     * to the default: applyConfig(.., true, 0, ..) gives 60000 ms.
     */
    private long intervalMs = DEFAULT_INTERVAL_MS;
    /**
     * When false, a periodicTask run skips polling. The task sets it to true before reposting, so
     * only the first run after applyConfig(.., false) is skipped.
     */
    private boolean scheduled;
    /**
     * Written by applyConfig and read by periodicTask, both under the instance lock. Clearing it
     * stops the chain at its next run rather than cancelling the posted task.
     */
    private boolean timerEnabled;
    /**
     * True while a periodicTask chain is pending, so applyConfig never starts a second chain. The
     * task clears it when it stops, so a later enable posts a fresh one.
     */
    private boolean chainPosted;

    /**
     * On each run, and only while timerEnabled holds, it polls RiskTokenManager2 for every SPSType
     * collectTypes finds. When extended callbacks are on, it also replaces the ext callback map,
     * then reposts itself.
     */
    private final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // Trace runs on the main thread
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.beginTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$1", "runnable");
            }
            // Same monitor as applyConfig, so timerEnabled and chainPosted change together.
            // Otherwise an enable arriving as the chain stops could be lost.
            synchronized (DetectionManager.this) {
                if (!timerEnabled) {
                    chainPosted = false;
                    // The trace begun above must be closed before this early return, or it stays
                    // open.
                    if (onMainThread) {
                        TraceLogger.endTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$1", "runnable");
                    }
                    return;
                }
            }
            if (scheduled) {
                List<SPSType> types = collectTypes(RiskTokenManager2.getInstance().getAppContext());
                if (!types.isEmpty()) {
                    for (SPSType spsType : types) {
                        RiskTokenManager2.getInstance().pollResult(spsType);
                    }
                }
                if (RiskTokenManager2.getInstance().isExtCallback()) {
                    List<SPSExtType> extType = collectExtTypes(RiskTokenManager2.getInstance().getAppContext());
                    // Keyed by getType, so two entries with the same type leave only the last one
                    // in the map.
                    HashMap<Integer, SPSExtType> callback = new HashMap<>();
                    for (SPSExtType spsExtType : extType) {
                        callback.put(spsExtType.getType(), spsExtType);
                    }
                    RiskTokenManager2.getInstance().setExtCallbacks(callback);
                }
            }
            scheduled = true;
            // The task reposts itself on every run, so it keeps running every intervalMs while the
            // timer stays enabled.
            TaskRunner.postDelayed(periodicTask, intervalMs);
            if (onMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$1", "runnable");
            }
        }
    };

    /**
     * Stays null until onServiceConnected assigns it, and queryDetectResult treats null as not
     * connected.
     */
    private SpsService spsService = null;
    /**
     * Becomes true once a bind call returns without throwing, which limits binding to at most one
     * per process.
     */
    private AtomicBoolean bound = new AtomicBoolean(false);

    private DetectionManager() {
    }

    /**
     * A quick check outside the lock skips a null context or an existing binding. The check
     * repeats under the class lock so that concurrent callers bind only once.
     */
    private void bindService(Context context) {
        if (context == null || bound.get()) {
            SdkLogger.logDebug(StringCodec.decryptHex("0506055A05184C56150456055A16030E4B", "vvvwuwvvw") + (context != null));
            return;
        }

        synchronized (DetectionManager.class) {
            if (bound.get()) {
                return;
            }
            try {
                final long start = SystemClock.elapsedRealtime();
                ServiceConnection connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        SdkLogger.logDebug(StringCodec.decryptHex("0607055A061A4F56170757151818", "uwvwvuuvu"));
                        try {
                            spsService = SpsService.Stub.asInterface(iBinder);
                        } catch (Throwable e) {
                            SdkLogger.logErrorStack(e);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        SdkLogger.logDebug(StringCodec.decryptHex("0507045B07194F55170457131F04", "vwwvwvuuu"));
                    }
                };
                Intent serviceIntent = new Intent(context, SpsRemoteService.class);
                // The call returns at once with whether the bind was accepted, and the binder
                // arrives later in onServiceConnected. BIND_AUTO_CREATE starts the service if it
                // is not running.
                boolean ret = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                final long end = SystemClock.elapsedRealtime();
                SdkLogger.logDebug(StringCodec.decryptHex("0605065806184C57150748", "uuuuvwvww") + ret + StringCodec.decryptHex("5A5516034B", "vuuwvuuuw") + (end - start));
                bound.set(true);
            } catch (Throwable e) {
                SdkLogger.logErrorStack(e);
            }
        }
    }

    public static DetectionManager getInstance() {
        if (instance == null) {
            synchronized (DetectionManager.class) {
                if (instance == null) {
                    instance = new DetectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes false for startPeriodic and periodicScheduled. The first timer run therefore skips
     * polling, and binding happens only if isCode3001 forces it.
     */
    public void enableDetection(boolean enabled, long intervalMs) {
        applyConfig(false, enabled, intervalMs, false);
    }

    /**
     * Passing timerScheduled=false only clears timerEnabled, and a running chain ends at its next
     * run. Passing true updates the interval and the scheduled flag and posts the task if no chain
     * is pending. Binding is then decided apart from the timer.
     */
    public void applyConfig(boolean startPeriodic, boolean timerScheduled, long intervalMs, boolean periodicScheduled) {
        synchronized (this) {
            timerEnabled = timerScheduled;
            if (timerScheduled) {
                this.intervalMs = intervalMs > 0 ? intervalMs : DEFAULT_INTERVAL_MS;
                this.scheduled = periodicScheduled;
                if (!chainPosted) {
                    // If post returns false, chainPosted stays false and the next call tries
                    // again.
                    chainPosted = TaskRunner.post(periodicTask);
                }
            }
        }
        boolean enable = startPeriodic;
        // isCode3001 can force a bind, but the process-name check runs after it and overrides it.
        // Swapping the two would allow binding from a process that fails that check.
        if (RiskTokenManager2.getInstance().isCode3001()) {
            SdkLogger.logDebug(StringCodec.decryptHex("0507045B05184F55150457045B0615", "vwwvuwuuw"));
            enable = true;
        }
        if (!DeviceInfo.isProcessNameOk()) {
            SdkLogger.logDebug(StringCodec.decryptHex("0405055A051A4D56140555055A16141902", "wuvwuuwvv"));
            enable = false;
        }
        SdkLogger.logDebug(StringCodec.decryptHex("0505055B061A4D57170455055B1514194A", "vuvvvuwwu") + enable);
        if (enable) {
            bindService(RiskTokenManager2.getInstance().getAppContext());
        }
    }

    /**
     * If TaskRunner refuses the task, the callback gets null at once on the calling thread, not a
     * list later.
     */
    public void getSpsTypes(Context context, SPSResultCallback callback) {
        RiskTokenManager2.getInstance().attachContext(context);
        ResultTask resultTask = new ResultTask(callback);
        if (!TaskRunner.post(resultTask)) {
            if (null != callback) {
                callback.result(null);
            }
        }
    }

    public void getSpsExtTypes(Context context, SPSExtResultCallback callback) {
        RiskTokenManager2.getInstance().attachContext(context);
        ExtResultTask resultTask = new ExtResultTask(callback);
        if (!TaskRunner.post(resultTask)) {
            if (null != callback) {
                callback.result(null);
            }
        }
    }

    /**
     * Checks each category in a fixed order: root, emulator, hook, debug, install risk app.
     * Entries 36, 38 and 37 need code 2, while 41, 39 and 60 need code 1, and all need non-empty
     * data. For example, config 36 with code 2 and empty data falls through to the remote query.
     */
    public List<SPSType> collectTypes(Context context) {
        final long start = SystemClock.elapsedRealtime();
        RiskTokenManager2.getInstance().attachContext(context);
        ArrayList<SPSType> types = new ArrayList<>();
        ApiResponse res = ConfigStore.getConfig(36);
        if (res.code == 2 && !TextUtils.isEmpty(res.data)) {
            types.add(SPSType.ROOT);
        } else {
            // Before the service connects this yields an empty ApiResponse, so ROOT is then left
            // out.
            res = queryDetectResult(36);
            if (res.code == 2 && !TextUtils.isEmpty(res.data)) {
                types.add(SPSType.ROOT);
            }
        }
        res = ConfigStore.getConfig(38);
        if (res.code == 2 && !TextUtils.isEmpty(res.data)) {
            types.add(SPSType.EMULATOR);
        } else {
            res = ConfigStore.getConfig(41);
            if (res.code == 1 && !TextUtils.isEmpty(res.data)) {
                types.add(SPSType.EMULATOR);
            }
        }
        res = ConfigStore.getConfig(37);
        if (res.code == 2 && !TextUtils.isEmpty(res.data)) {
            types.add(SPSType.HOOK);
        } else {
            // Runs only when config 37 does not already report hook, which saves the direct scan.
            boolean hookRet = HookDetector.getInstance().runDetection(null);
            if (hookRet) {
                types.add(SPSType.HOOK);
            }
        }

        res = ConfigStore.getConfig(39);
        if (res.code == 1 && !TextUtils.isEmpty(res.data)) {
            types.add(SPSType.DEBUG);
        }

        res = ConfigStore.getConfig(60);
        if (res.code == 1 && !TextUtils.isEmpty(res.data)) {
            types.add(SPSType.INSTALL_RISK_APP);
        }
        final long end = SystemClock.elapsedRealtime();
        SdkLogger.logDebug(StringCodec.decryptHex("06070458061A4D561606034A", "uwwuvuwvu") + (end - start));

        return types;
    }

    /**
     * Adds ext type 100 for config 65 and 101 for config 66, each with 3 as the second argument
     * and the raw data, only when the entry has code 1 and non-empty data.
     */
    public List<SPSExtType> collectExtTypes(Context context) {
        final long start = SystemClock.elapsedRealtime();
        RiskTokenManager2.getInstance().attachContext(context);
        ArrayList<SPSExtType> types = new ArrayList<>();
        ApiResponse res = ConfigStore.getConfig(65);
        if (res.code == 1 && !TextUtils.isEmpty(res.data)) {
            types.add(new SPSExtType(100, 3, res.data));
        }
        res = ConfigStore.getConfig(66);
        if (res.code == 1 && !TextUtils.isEmpty(res.data)) {
            types.add(new SPSExtType(101, 3, res.data));
        }
        final long end = SystemClock.elapsedRealtime();
        SdkLogger.logDebug(StringCodec.decryptHex("0405045B06184F55100F015A15050348", "wuwvvwuuu") + (end - start));

        return types;
    }

    /**
     * Never returns null: a missing service, a thrown call or a null reply all yield a new
     * ApiResponse.
     */
    private ApiResponse queryDetectResult(int flag) {
        ApiResponse result = null;
        if (null != spsService) {
            try {
                result = spsService.queryResult(flag);
            } catch (Throwable e) {
                SdkLogger.logErrorStack(e);
            }
        }
        if (null == result) {
            result = new ApiResponse();
        }
        return result;
    }

    /**
     * Collects on whatever thread TaskRunner uses and hands the list to the callback through
     * postToMain. A null callback skips collection entirely.
     */
    public static class ResultTask implements Runnable {
        public SPSResultCallback callback;

        public ResultTask(SPSResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Trace runs on the main thread
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.beginTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$wwvwuwwuw", "runnable");
            }
            if (null == callback) {
                if (onMainThread) {
                    TraceLogger.endTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$wwvwuwwuw", "runnable");
                }
                return;
            }
            Context context = RiskTokenManager2.getInstance().getAppContext();
            final List<SPSType> types = DetectionManager.getInstance().collectTypes(context);
            RiskTokenManager2.getInstance().postToMain(() -> deliverResult(types));
            if (onMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$wwvwuwwuw", "runnable");
            }
        }

        private void deliverResult(List<SPSType> types) {
            callback.result(types);
        }

    }

    /**
     * Works like ResultTask but collects extended types, again skipping all work when the callback
     * is null.
     */
    public static class ExtResultTask implements Runnable {
        public SPSExtResultCallback callback;

        public ExtResultTask(SPSExtResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Trace runs on the main thread
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.beginTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$vwwuwvvuv", "runnable");
            }
            if (null == callback) {
                if (onMainThread) {
                    TraceLogger.endTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$vwwuwvvuv", "runnable");
                }
                return;
            }
            Context context = RiskTokenManager2.getInstance().getAppContext();
            final List<SPSExtType> types = DetectionManager.getInstance().collectExtTypes(context);
            RiskTokenManager2.getInstance().postToMain(() -> deliverResult(types));
            if (onMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/shpssdk/vwwuvvvwv/vuwuvuwvw/vuuvwuwvw$vwwuwvvuv", "runnable");
            }
        }

        private void deliverResult(List<SPSExtType> types) {
            callback.result(types);
        }

    }

}
