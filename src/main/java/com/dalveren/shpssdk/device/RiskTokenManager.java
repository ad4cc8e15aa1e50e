/*
 * Produces a risk token by coordinating two background HandlerThreads, several device collectors
 * and a remote token exchange. requestTokenWithType sets the running flag and queues a request for
 * the worker thread. handleMessage routes it to fetchToken, which runs three collectors in
 * parallel, waits a bounded time on a latch, and exchanges a token remotely. startRoutine then
 * launches a RiskTokenRequest, and its callbacks clear the running flag. getTokenOrFallback
 * answers callers from the first non-empty token source and may queue a status event that starts
 * another fetch. cachedToken is shared between the request callbacks, which write it, and
 * appendDeviceSuffix, which reads and clears it once.
 */
package com.dalveren.shpssdk.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.audio.g;
import com.google.firebase.remoteconfig.internal.i;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.shpssdk.ApiResponse;
import com.dalveren.shpssdk.ConfigStore;
import com.dalveren.shpssdk.SHPSECSDBDataException;
import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.callback.TokenCallback;
import com.dalveren.shpssdk.model.RiskTokenHandler;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.analytics.RiskRequest;
import com.dalveren.shpssdk.device.analytics.RiskStateStore;
import com.dalveren.shpssdk.device.collect.DeviceInfoCollector;
import com.dalveren.shpssdk.device.collect.DeviceInfoReporter;
import com.dalveren.shpssdk.device.analytics.collect.ExtraInfoCollector;
import com.dalveren.shpssdk.device.collect.RiskTokenRequest;
import com.dalveren.shpssdk.device.collect.SensorCollector;
import com.dalveren.shpssdk.device.config.RemoteConfig;
import com.dalveren.shpssdk.net.report.TextFormPart;
import com.dalveren.shpssdk.network.http.HttpResponse;
import com.dalveren.shpssdk.network.NetworkCallback;
import com.dalveren.shpssdk.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class RiskTokenManager implements Handler.Callback {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile RiskTokenManager instance;
    /**
     * The constructor leaves this and workerThread null if creating the worker thread fails, so
     * callers must check for null or catch the failure.
     */
    private Handler workerHandler;
    private HandlerThread workerThread;
    /**
     * Used only for posted Runnables and its Looper; it has no message callback, and it is null if
     * its thread failed to start.
     */
    private Handler callbackHandler;
    private HandlerThread callbackThread;
    /**
     * Holds error text written by startRoutine's onError, is cleared on success, and is consumed
     * once by appendDeviceSuffix.
     */
    private volatile String cachedToken = null;
    /**
     * Set at the start of each fetchToken so the total run time can be stored at its end.
     */
    private long startTime;
    /**
     * The time from starting the collectors to the last recorded finish, or to the wait limit;
     * startRoutine's onReady reports it.
     */
    private long lastDuration;
    /**
     * Created lazily on the first fetchToken and reused afterwards; getConfigStore exposes it to
     * the routine callback.
     */
    private SensorCollector sessionCollector = null;
    private final DeviceInfoReporter deviceReporter = new DeviceInfoReporter();
    private final DeviceInfoCollector deviceCollector = new DeviceInfoCollector(true);
    private final ExtraInfoCollector extraCollector = new ExtraInfoCollector();
    /**
     * Maps session id to its waiting handler; every access synchronizes on the map itself.
     */
    private final HashMap<String, RiskTokenHandler> pendingCallbacks = new HashMap<>();
    /**
     * True from a successful requestTokenWithType until resetRunning runs, so fetches never
     * overlap.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Message codes dispatched by handleMessage on the worker thread.
     */
    private static final int MSG_REQUEST_TOKEN = 1919;
    private static final int MSG_HANDLE_TYPE = 19191;
    private static final int MSG_DELAYED_FETCH = 191919;
    private static final int MSG_RESET_ROUTINE = 191920;

    /**
     * Each thread is created in its own try block, so the callback thread can still work when the
     * worker thread fails.
     */
    private RiskTokenManager() {
        try {
            workerThread = new HandlerThread(StringCodec.decryptHex("0506055A15190510", "vvvwvvwuw"));
            startThread(workerThread);
            // Passing this as the callback sends every worker message to handleMessage.
            workerHandler = new Handler(workerThread.getLooper(), this);
        } catch (Throwable e) {
            workerThread = null;
            workerHandler = null;
        }
        try {
            callbackThread = new HandlerThread(StringCodec.decryptHex("060705581A0511", "uwvuwvvvu"));
            startThread(callbackThread);
            callbackHandler = new Handler(callbackThread.getLooper());
        } catch (Throwable e) {
            callbackThread = null;
            callbackHandler = null;
        }
    }

    /**
     * The lock is taken only while no instance exists; the second null check stops two racing
     * threads from both constructing one.
     */
    public static RiskTokenManager getInstance() {
        if (instance == null) {
            synchronized (RiskTokenManager.class) {
                if (instance == null) {
                    instance = new RiskTokenManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        TraceLogger.enter("handleMessage", "com/dalveren/shpssdk/vwwuvvvwv/wuwuuwvwv", "message");
        try {
            switch (msg.what) {
                case MSG_REQUEST_TOKEN:
                    fetchToken(msg.arg1);
                    break;
                case MSG_HANDLE_TYPE:
                    handleTypeMessage((String) msg.obj);
                    break;
                // The obj is expected to be a session id set by requestToken; anything that is not
                // a String is ignored.
                case MSG_DELAYED_FETCH:
                    if (msg.obj instanceof String) {
                        scheduleUpload((String) msg.obj);
                    }
                    break;
                case MSG_RESET_ROUTINE:
                    // A reset always restarts the routine in mode 4, whatever mode the earlier
                    // fetch used.
                    startRoutine(4);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
        TraceLogger.exit("handleMessage", "com/dalveren/shpssdk/vwwuvvvwv/wuwuuwvwv", "message");
        // Returning true tells the Handler the message is handled, so its own handleMessage is not
        // called.
        return true;
    }

    public String getCachedToken() {
        return cachedToken;
    }

    public Looper getCallbackLooper() {
        return callbackHandler != null ? callbackHandler.getLooper() : null;
    }

    /**
     * A null callback is ignored. When RiskTokenManager2 is not ready, the caller gets the
     * fallback token at once.
     */
    public void requestToken(SPSRiskTokenCallback callback, int timeoutMs) {
        if (callback == null) {
            return;
        }
        if (!RiskTokenManager2.getInstance().isReadyState()) {
            callback.onResult(getTokenOrFallback());
            return;
        }
        RiskTokenHandler handler = new RiskTokenHandler(callback, timeoutMs);
        ApiResponse response = ConfigStore.send(59, handler.getSessionId());
        // Only response code 1 defers the answer. Any other code answers immediately with the
        // fallback token.
        if (response.code == 1) {
            synchronized (pendingCallbacks) {
                pendingCallbacks.put(handler.getSessionId(), handler);
            }
            Message message = Message.obtain();
            message.what = MSG_DELAYED_FETCH;
            message.obj = handler.getSessionId();
            // If the worker thread is missing, the handler stays registered, but no delayed
            // message is ever sent for it.
            if (workerHandler != null) {
                workerHandler.sendMessageDelayed(message, handler.getTimeoutMs());
            }
        } else {
            callback.onResult(getTokenOrFallback());
        }
    }

    /**
     * The flag selects request id 65518 or 65517. Only code 3 with non-empty bytes is returned;
     * anything else throws with the code and the fallback id.
     */
    public byte[] transformBytes(byte[] data, boolean useAltKey) {
        ApiResponse response = ConfigStore.requestBytes(useAltKey ? 65518 : 65517, data);
        if (response.code == 3 && response.bytes != null && response.bytes.length > 0) {
            return response.bytes;
        }
        throw new SHPSECSDBDataException(String.format(StringCodec.decryptHex("151812104853125B571B0411485005", "vwvuuvvww"), response.code, EventStats.getFallbackId()));
    }

    /**
     * Tries the cached id, then the fallback id, and returns "" rather than null when both are
     * empty.
     */
    public String getDeviceId() {
        String deviceId = ConfigStore.getCachedId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = EventStats.getFallbackId();
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Synchronizing on this matches the block in appendDeviceSuffix, so a write cannot land
     * between its read and its clear.
     */
    public synchronized void setCachedToken(String token) {
        cachedToken = token;
    }

    /**
     * Mode 0 passes the token to scheduleUpload. Every other mode ignores the token and queues a
     * routine reset on the worker thread.
     */
    public void dispatchByMode(String token, int mode) {
        if (mode == 0) {
            scheduleUpload(token);
        } else {
            if (workerHandler != null) {
                workerHandler.sendEmptyMessage(MSG_RESET_ROUTINE);
            }
        }
    }

    /**
     * Returns false, and schedules nothing, when the callback thread is missing or the runnable is
     * null.
     */
    public boolean postDelayedTask(Runnable runnable, long delayMs) {
        if (callbackHandler != null && runnable != null) {
            callbackHandler.postDelayed(runnable, delayMs);
            return true;
        }
        return false;
    }

    /**
     * Uses the first non-empty source in this order: base URL, remote token, local token. For
     * example, an empty base URL and a remote token "abc" yield "abc". If all three are empty and
     * no suffix applies, the result is the fallback id.
     */
    public String getTokenOrFallback() {
        String token = RemoteConfig.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(token)) {
            token = RemoteConfig.getInstance().getToken();
        }
        if (TextUtils.isEmpty(token)) {
            token = ConfigStore.getLocalToken();
        }
        // The status event is queued even for an empty token; that event may start a new fetch.
        sendStatusMessage(token);
        return orDefaultDeviceId(appendDeviceSuffix(token));
    }

    /**
     * Follows the same fallback chain as getDeviceId, but looks the key up in ConfigStore first.
     */
    public String getStoredId(String key, boolean preferStored) {
        String value = ConfigStore.getValue(key, preferStored);
        if (TextUtils.isEmpty(value)) {
            value = EventStats.getFallbackId();
        }
        return value == null ? "" : value;
    }

    public void cancelTask(Runnable runnable) {
        if (callbackHandler != null && runnable != null) {
            callbackHandler.removeCallbacks(runnable);
        }
    }

    public boolean postTask(Runnable runnable) {
        if (runnable == null || callbackHandler == null) {
            return false;
        }
        callbackHandler.post(runnable);
        return true;
    }

    public String getSessionKey() {
        return RemoteConfig.getInstance().getPreferredToken();
    }

    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public void requestTokenWithType(int type) {
        // The event is recorded before the guard, so calls dropped by the running flag are still
        // counted.
        EventStats.recordEvent(128, EventStats.RiskState.REQUEST_TOKEN);
        // getAndSet lets only one caller through until resetRunning clears the flag; later callers
        // return without queueing anything.
        if (running.getAndSet(true)) {
            return;
        }
        try {
            // Skipping when a request is already queued keeps a second fetch from being queued.
            if (!workerHandler.hasMessages(MSG_REQUEST_TOKEN)) {
                Message message = Message.obtain();
                message.what = MSG_REQUEST_TOKEN;
                message.arg1 = type;
                workerHandler.sendMessage(message);
            }
        } catch (Throwable e) {
            SdkLogger.logErrorStack(e);
            resetRunning();
        }
    }

    /**
     * Runs on the worker thread. On success the running flag stays set until startRoutine's
     * callback clears it.
     */
    private void fetchToken(int type) {
        try {
            startTime = SystemClock.elapsedRealtime();
            EventStats.updateState(4, EventStats.RiskState.STARTED);
            if (sessionCollector == null) {
                sessionCollector = new SensorCollector(RiskTokenManager2.getInstance().getAppContext());
            }
            // The sensor collector runs synchronously on the worker thread before the parallel
            // requests start.
            sessionCollector.getResult();
            ArrayList<RiskRequest> requests = new ArrayList<>();
            requests.add(deviceReporter);
            // deviceCollector is collected here, on the worker thread, before it is handed to a
            // task.
            deviceCollector.collect();
            requests.add(deviceCollector);
            requests.add(extraCollector);
            long startMs = SystemClock.elapsedRealtime();
            // runTaskTimed overwrites this with each request's finish time, so once all have
            // finished it holds the last one.
            AtomicLong finishMs = new AtomicLong(startMs);
            CountDownLatch latch = new CountDownLatch(requests.size());
            // With three requests the recorded count is 3 + 2 = 5.
            EventStats.recordEvent(128, EventStats.RiskState.encodeCount(requests.size() + 2));
            for (RiskRequest request : requests) {
                TaskRunner.post(new i(request, latch, finishMs, 6));
            }
            // The flush and the remote token exchange run on this thread while the collectors run
            // in parallel.
            ConfigStore.flush();
            fetchRemoteToken();
            // The wait is bounded by the remote retry delay. If it expires with requests still
            // running, the method continues without them.
            if (latch.getCount() > 0) {
                long delayMs = RemoteConfig.getRetryDelayMs();
                try {
                    latch.await(delayMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    printStackTrace(e);
                    // After an interruption the duration is taken as the whole delay: a 3000 ms
                    // delay gives lastDuration 3000.
                    finishMs.set(startMs + delayMs);
                }
            }
            EventStats.updateState(4, EventStats.RiskState.FINISHED);
            SdkLogger.logVerbose(StringCodec.decryptHex("4259", "vuvwuuwuw") + EventStats.getFallbackId());
            lastDuration = finishMs.get() - startMs;
            startRoutine(type);
            // Stores the total time since startTime, which covers the wait and the routine start.
            SecurePrefs.putLong(StringCodec.decryptHex("0147", "uvwwwvwvw"), SystemClock.elapsedRealtime() - startTime);
        } catch (Throwable e) {
            EventStats.updateState(4, EventStats.RiskState.FAILED);
            SdkLogger.logErrorStack(e);
            resetRunning();
        }
    }

    /**
     * Reads and clears cachedToken in one step under the instance lock, so each cached value is
     * appended only once. Nothing is appended when the token is empty.
     */
    private String appendDeviceSuffix(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                String cached;
                synchronized (this) {
                    cached = RiskTokenManager.getInstance().getCachedToken();
                    if (!TextUtils.isEmpty(cached)) {
                        setCachedToken(null);
                    }
                }
                if (!TextUtils.isEmpty(cached)) {
                    StringCodec.decryptHex("0B09", "wuuuwwwvv");
                    String suffix = cached;
                    // Capping at 75 characters bounds the suffix: 75 single-byte characters encode
                    // to 100 Base64 characters.
                    if (suffix.length() > 75) {
                        suffix = suffix.substring(0, 75);
                    }
                    String encoded = CryptoUtils.encodeBase64(suffix.getBytes());
                    if (!TextUtils.isEmpty(encoded)) {
                        token = token + StringCodec.decryptHex("0909", "uuwwuuwvv") + encoded;
                    }
                }
            }
        } catch (Throwable e) {
            // If an exception occurs, the token may be returned without its suffix after
            // cachedToken was already cleared.
            SdkLogger.logWarnStack(e);
        }
        return token;
    }

    private void sendStatusMessage(String token) {
        try {
            // Nothing is queued until SpsSdkCore reports that it is initialized.
            if (!SpsSdkCore.getInstance().isInitialized()) {
                return;
            }
            // The event string depends on whether the token is empty, longer than 400 characters,
            // or neither.
            String event = TextUtils.isEmpty(token)
                    ? StringCodec.decryptHex("021E1A1047", "vwwuvvwvu")
                    : StringCodec.decryptHex("031E181044", (token.length() > 400) ? "wwuuuvuuw" : "wwuuvwwuv");
            // While one status message is queued, later ones are dropped rather than stacked.
            if (!workerHandler.hasMessages(MSG_HANDLE_TYPE)) {
                Message message = Message.obtain();
                message.what = MSG_HANDLE_TYPE;
                message.obj = event;
                workerHandler.sendMessage(message);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    private String orDefaultDeviceId(String value) {
        return TextUtils.isEmpty(value) ? EventStats.getFallbackId() : value;
    }

    /**
     * The map lock is not held while the callback runs. An unknown or already-removed session id
     * does nothing.
     */
    private void completePending(String sessionId) {
        RiskTokenHandler handler;
        synchronized (pendingCallbacks) {
            handler = pendingCallbacks.get(sessionId);
        }
        if (handler == null) {
            return;
        }
        if (handler.getCallback() != null) {
            handler.getCallback().onResult(getTokenOrFallback());
        }
        // The entry is removed only after the callback has been answered.
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(sessionId);
        }
    }

    private void resetRunning() {
        SdkLogger.logVerbose(StringCodec.decryptHex("0114581248", "vwuwuvwwu") + EventStats.getFallbackId());
        running.set(false);
    }

    /**
     * Request 65533 must return code 3 with non-empty bytes. The bytes are Base64-encoded and sent
     * as a text form part; an empty encoding stops here.
     */
    private void fetchRemoteToken() {
        EventStats.recordEvent(128, EventStats.RiskState.REMOTE_FETCH);
        ApiResponse response = ConfigStore.request(65533);
        if (response.code == 3 && response.bytes != null && response.bytes.length > 0) {
            String data;
            try {
                data = CryptoUtils.encodeBase64(response.bytes);
            } catch (Throwable e) {
                SdkLogger.logErrorStack(e);
                data = "";
            }
            SdkLogger.logVerbose(StringCodec.decryptHex("434243464648", "uwvuuuwuw") + data.length());
            if (TextUtils.isEmpty(data)) {
                return;
            }
            RequestManager.getInstance().requestWithSuffix(new TextFormPart(data), new NetworkCallback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    // The response body is parsed as JSON, and optString yields "" when the field
                    // is missing.
                    String payload = response.getContent();
                    SdkLogger.logError(StringCodec.decryptHex("41404246454D55144A", "wuwuwwuww") + response.getStatusCode() + StringCodec.decryptHex("59571B48", "uwwuwvwwv") + (payload == null ? StringCodec.decryptHex("47", "wvwwwwwvu") : payload.length()));
                    if (TextUtils.isEmpty(payload)) {
                        return;
                    }
                    try {
                        String token = new JSONObject(payload).optString(StringCodec.decryptHex("13160317", "wwwvuwuwu"));
                        SdkLogger.logError(StringCodec.decryptHex("41434244444C55134B", "wvwwvvuwv") + token.length());
                        // A missing or empty token records an override instead of calling
                        // ConfigStore.
                        if (TextUtils.isEmpty(token)) {
                            RemoteConfig.getInstance().setOverride(
                                    StringCodec.decryptHex("1C161B1314111217071E071204120507", "wuwwwwuvw"),
                                    StringCodec.decryptHex("15191B131C125714051F5607100100051B0656131805010C5711140217", "vvuuuuwuu"));
                            return;
                        }
                        // The token goes to ConfigStore as request 65532, and the response text is
                        // used as a host.
                        ApiResponse sendResponse = ConfigStore.send(65532, token);
                        SdkLogger.logError(StringCodec.decryptHex("40424246454A", "vwwuwwvuw") + sendResponse.code);
                        String host = sendResponse.text;
                        if (TextUtils.isEmpty(host)) {
                            return;
                        }
                        // Code 1 sets the host and code 0 stores it as an override; other codes
                        // leave the host unused.
                        if (sendResponse.code == 1) {
                            RemoteConfig.getInstance().setHost(host);
                        } else if (sendResponse.code == 0) {
                            RemoteConfig.getInstance().setOverride(
                                    StringCodec.decryptHex("1E06161912141311100704", "uvuuvwuvu"), host);
                        }
                    } catch (Throwable e) {
                        SdkLogger.logErrorStack(e);
                    }
                }

                @Override
                public void onError(int statusCode, String message) {
                    // Stores the status code, plus a separator and the message when there is one,
                    // as an override value.
                    RemoteConfig.getInstance().setOverride(
                            StringCodec.decryptHex("1C161B12151010100505", "wuwvvvwuw"),
                            statusCode + (TextUtils.isEmpty(message) ? "" : StringCodec.decryptHex("5B", "wuuuvvuvv") + message));
                    SdkLogger.logError(StringCodec.decryptHex("43424244474F57144A", "uwwwuuwww") + statusCode + StringCodec.decryptHex("5A571B4B", "vwvvvwvuu") + (message == null ? "" : message));
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // When the request fails, only the response code is logged and no network call is
            // made.
            SdkLogger.logError(StringCodec.decryptHex("41404045444B", "wuuvwvvwv") + response.code);
        }
    }

    /**
     * Both the delayed session-id message and dispatchByMode mode 0 arrive here. An empty token is
     * ignored; otherwise the work runs through RiskTokenManager2.runOnMain.
     */
    private void scheduleUpload(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RiskTokenManager2.getInstance().runOnMain(new g(this, token, 11));
    }

    /**
     * Only two event strings are recognised, each gated by its own RemoteConfig check; they
     * request fetch types 2 and 3. Any other event is ignored.
     */
    private void handleTypeMessage(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (TextUtils.equals(event, StringCodec.decryptHex("021C1B1046", "vuvuwwvuv"))) {
            if (!RemoteConfig.getInstance().isRefreshDue()) {
                return;
            }
            requestTokenWithType(2);
        } else if (TextUtils.equals(event, StringCodec.decryptHex("011E181245", "uwuwwvwvw"))) {
            if (!RemoteConfig.getInstance().isFetchStale()) {
                return;
            }
            requestTokenWithType(3);
        }
    }

    /**
     * Stores the elapsed milliseconds under a key built from a prefix and the request's path.
     */
    private static void runTaskTimed(RiskRequest request, CountDownLatch latch, AtomicLong finishMs) {
        try {
            long start = SystemClock.elapsedRealtime();
            request.getResult();
            SecurePrefs.putPlainString(StringCodec.decryptHex("46363731453334323631354146364745", "wwuuwwuwu") + request.getPath(), Long.toString(SystemClock.elapsedRealtime() - start));
        } catch (Throwable e) {
            printStackTrace(e);
        }
        // These lines sit outside the try, so a failed request still records its finish time and
        // counts down the latch, and the await does not wait out the full delay.
        finishMs.set(SystemClock.elapsedRealtime());
        latch.countDown();
    }

    /**
     * onResult clears the cached error, the flags and the running flag. onError stores the code
     * and detail in cachedToken for the next getTokenOrFallback and also clears the running flag.
     * onReady reports values before any result.
     */
    private void startRoutine(int mode) {
        RiskTokenRequest request = new RiskTokenRequest(mode, new TokenCallback() {
            @Override
            public void onResult(String token) {
                RiskTokenManager.this.setCachedToken(null);
                RemoteConfig.getInstance().clearFlags();
                EventStats.updateState(8, EventStats.RiskState.FINISHED);
                RiskTokenManager.resetRunningStatic(RiskTokenManager.this);
            }

            @Override
            public void onError(int errorCode, String detail) {
                RiskTokenManager.this.setCachedToken(errorCode + (TextUtils.isEmpty(detail) ? "" : StringCodec.decryptHex("5B", "wwwuuuuuv") + detail));
                EventStats.updateState(8, EventStats.RiskState.FAILED);
                SdkLogger.logVerbose(StringCodec.decryptHex("4E5A", "vvuvwwvuw") + errorCode + StringCodec.decryptHex("5B", "wvwuwuvvv") + (TextUtils.isEmpty(detail) ? "" : detail));
                RiskTokenManager.resetRunningStatic(RiskTokenManager.this);
            }

            @Override
            public void onReady() {
                EventStats.updateState(8, EventStats.RiskState.STARTED);
                if (RiskTokenManager2.getInstance().hasCloudProject()) {
                    Pair pair = RiskTokenManager2.getInstance().getRiskToken();
                    if (pair != null) {
                        // The pair's two elements are marked under ids 4351 and 4353.
                        RiskStateStore.getInstance().markReported(4351, pair.first);
                        RiskStateStore.getInstance().markReported(4353, pair.second);
                    }
                }
                RiskTokenManager.getConfigStore(RiskTokenManager.this).reportSnapshots();
                ConfigStore.send(4095, RemoteConfig.getInstance().getToken());
                // Reports lastDuration as a decimal string under request 4219.
                ConfigStore.send(4219, "" + RiskTokenManager.getLastDuration(RiskTokenManager.this));

                // The flag is consumed. A non-empty value is sent under 4242, and its override is
                // then reset to null.
                String perf = RemoteConfig.getInstance().consumeFlag(StringCodec.decryptHex("050C58031F1A13", "vvuwvwvuv"));
                if (!perf.isEmpty()) {
                    ConfigStore.send(4242, perf);
                    RemoteConfig.getInstance().setOverride(StringCodec.decryptHex("040F58031C1A13", "wuuwuwvwv"), null);
                }
                // Stores the local token as the base URL, which getTokenOrFallback tries first on
                // later calls.
                RemoteConfig.getInstance().setBaseUrl(true, ConfigStore.getLocalToken());
            }
        });
        request.execute();
    }

    // Starts the thread after applying the androidx thread fix when it is enabled.
    public static void startThread(HandlerThread thread) {
        // A failure in the fix is reported, and the thread is still started.
        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fixThread(thread);
            }
        } catch (Throwable t) {
            LuBanMgr.getNonFatalTracker().reportException(t);
        }
        thread.start();
    }

    // Stack traces are intentionally suppressed.
    public static void printStackTrace(InterruptedException e) {
    }

    public static void printStackTrace(Throwable t) {
    }

    /**
     * Static accessors let the anonymous callbacks reach private members, for example
     * getLastDuration and resetRunningStatic in startRoutine.
     */
    public static void completePendingFor(RiskTokenManager manager, String sessionId) {
        manager.completePending(sessionId);
    }

    public static long getLastDuration(RiskTokenManager manager) {
        return manager.lastDuration;
    }

    public static SensorCollector getConfigStore(RiskTokenManager manager) {
        return manager.sessionCollector;
    }

    public static void resetRunningStatic(RiskTokenManager manager) {
        manager.resetRunning();
    }

    /**
     * Forwards to runTaskTimed with the same latch and finish-time arguments.
     */
    public static void runTaskAndCount(RiskRequest request, CountDownLatch latch,
            AtomicLong finishMs) {
        runTaskTimed(request, latch, finishMs);
    }
}
