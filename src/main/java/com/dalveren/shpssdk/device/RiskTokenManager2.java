/*
 * Obtains and caches a Play Integrity standard token for the SDK. initialize stores the init
 * params, reports request settings, and asks IntegrityManagerFactory to prepare a token provider.
 * When the provider arrives, a token is requested with a digest of a Settings.Secure value as
 * request hash, then kept in memory and in SecurePrefs. getRiskToken busy-waits for the in-memory
 * token up to a configured bound, then falls back to the persisted copy unless it is older than
 * the sync interval. SPSCallback methods repost onto a main-looper Handler and forward to the
 * callback in the init params, with shared state held in volatile fields and AtomicBooleans.
 */
package com.dalveren.shpssdk.device;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.window.layout.r;

import com.renreren.common.ui.indexablerv.DispatchRunnable;
import com.ixtefen.reactpush.v5.migrate.MultiTaskRunnable;
import com.google.android.exoplayer2.j0;
import com.google.android.exoplayer2.video.MiscTaskRunnable;
import com.google.android.exoplayer2.z;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSExtCallbackAdapter;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.analytics.RiskStateStore;
import com.dalveren.shpssdk.device.config.RemoteConfig;
import com.dalveren.shpssdk.detection.DetectionManager;
import com.dalveren.shpssdk.device.LatencyMetrics;
import com.dalveren.shpssdk.network.RequestManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 风险令牌管理器
 * 
 * <p>负责设备完整性令牌的请求、缓存和管理。
 * 采用单例模式，提供线程安全的令牌获取机制。</p>
 * 
 * <p>功能特性：</p>
 * <ul>
 *   <li>自动令牌缓存和有效期管理</li>
 *   <li>回调异步分发到主线程</li>
 *   <li>Google Play Services 集成</li>
 *   <li>错误处理</li>
 * </ul>
 */
public class RiskTokenManager2 implements SPSCallback {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RiskTokenManager2 instance;
    /**
     * Filled by the constructor through reflection or later by attachContext; initialize does
     * nothing useful while it is null.
     */
    private volatile Context appContext = null;

    /**
     * Stored only by initialize when given non-null params; hasCloudProject, reportRequestParams
     * and reportConfig read it without a null check, so they expect initialize to have stored it
     * first.
     */
    private SpsSdkCore.InitParams config = null;
    /**
     * Null when the constructor threw, in which case runOnMain runs tasks on the calling thread
     * and postToMain drops them.
     */
    private Handler handler;

    /**
     * Persisted copy, loaded lazily by getCachedTokenPair and overwritten after every successful
     * token request.
     */
    private volatile String cachedToken;
    private volatile long cachedTokenTime;

    /**
     * Latest token from the provider; getFreshTokenPair clears it to an empty string once it is
     * older than the sync interval.
     */
    private volatile String token;
    private volatile long tokenTimestamp;
    /**
     * Set by onTokenProviderReady; until then requestIntegrityToken returns without doing
     * anything.
     */
    private volatile StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;
    /**
     * Moves IDLE to INITIALIZING to READY or COMPLETED, and falls back to IDLE when config or
     * context is missing so initialize can run again.
     */
    private volatile EventStats.RiskState state = EventStats.RiskState.IDLE;
    /**
     * Allows one outstanding token request; set in requestIntegrityToken, cleared on success or
     * through handleException.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Set as soon as the prepare request is issued, not when it completes, and never cleared.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by logError and cleared after a successful token; while set, getRiskToken skips its wait
     * loop.
     */
    private final AtomicBoolean failed = new AtomicBoolean(false);

    private RiskTokenManager2() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Looks up an object through ReflectionHelper with encoded class and member names;
            // only an Application result is used for the context.
            final Object application = ReflectionHelper.resolveStatic(StringCodec.decryptHex("171812041A1C1358140606583716011E001C020F221E07101612","vvvvuuwvu"), StringCodec.decryptHex("150207071019033405061B1C1614031E1A1B","vwuuuwwuu"));
            if (application instanceof Application) {
                appContext = ((Application)application).getApplicationContext();
            }
        } catch (Throwable e) {
            printStackTrace(e);
            // Dropping the handler makes runOnMain fall back to running tasks inline.
            handler = null;
        }
    }
    
    /**
     * 获取风险令牌管理器单例实例
     * 
     * <p>使用双重检查锁定模式实现线程安全的单例</p>
     * 
     * @return RiskTokenManager2 实例
     */
    public static RiskTokenManager2 getInstance() {
        if (instance == null) {
            synchronized (RiskTokenManager2.class) {
                if (instance == null) {
                    instance = new RiskTokenManager2();
                }
            }
        }
        return instance;
    }

    private void scheduleInit() {
        TaskRunner.post(new DispatchRunnable(this, 11));
    }

    /**
     * Like the other fire methods, silently drops the event when no config or callback has been
     * set.
     */
    private void fireRiskTokenFail(int errorCode, String message) {
        if (config != null && config.callback != null) {
            config.callback.onGetRiskTokenFail(errorCode, message);
        }
    }

    private void fireVerifyCertificationFail(String message) {
        if (config != null && config.callback != null) {
            config.callback.onVerifyCertificationFail(message);
        }
    }


    private void logError(Throwable throwable) {
        if (throwable != null) {
            // Persists the error text under an encoded key and marks the manager failed so
            // getRiskToken goes straight to the cached token.
            SecurePrefs.putPlainString(StringCodec.decryptHex("4445114012401310101342144D4541154642414E474313464414471142401344","wwwuwvvvv"), throwable.toString());
            failed.set(true);
        }
    }

    private void onTokenProviderReady(long webToken, StandardIntegrityManager.StandardIntegrityTokenProvider integrityTokenProvider) {
            // Both timestamps come from elapsedRealtime, so clock changes do not skew the result:
            // started at 10000 ms and ready at 10350 ms records 350.
            long elapsedTime = SystemClock.elapsedRealtime() - webToken;

            LatencyMetrics.recordStartTime(elapsedTime);

            // The provider must be stored before requestIntegrityToken, whose first check is for a
            // non-null provider.
            tokenProvider = integrityTokenProvider;
            requestIntegrityToken();
        }

    private void handleException(Exception webToken) {
        logError(webToken);
        // Clearing the flag lets a later requestIntegrityToken start a new request after a
        // failure.
        requesting.set(false);
    }


    private void reportConfig() {

        RiskTokenManager.getInstance();
        DetectionManager detectionManager = DetectionManager.getInstance();

        // Forwards the logging, crypto, session and test-mode settings from the init params to
        // DetectionManager.
        detectionManager.applyConfig(config.enableLogging, config.crypto, config.sessionId, config.testMode);
    }

    private void firePollResult(SPSType spsType) {
        if (config != null && config.callback != null) {
            config.callback.pollResult(spsType);
        }
    }

    private void requestIntegrityProvider() {
        // config.startTime serves as the cloud project number; zero or negative skips integrity
        // entirely, leaving initialized false so getRiskToken uses only the cache.
        if (!hasCloudProject()) {
            return;
        }
        try {
            long webToken = SystemClock.elapsedRealtime();
            // Records the project number in RiskStateStore before the prepare call.
            RiskStateStore.getInstance().markReported(4350, config.startTime);

            IntegrityManagerFactory.createStandard(appContext)
                    .prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                            .setCloudProjectNumber(config.startTime)
                            .build())
                    .addOnSuccessListener(providerToken -> onTokenProviderReady(webToken, providerToken))
                    .addOnFailureListener(new z(this, 10));
            // Flag is raised right after the asynchronous call is issued, so getRiskToken may
            // start waiting before any provider exists.
            initialized.set(true);
        } catch (Throwable e) {
            logError(e);
        }
    }

    private void applyReadyState(boolean success) {
        // Success maps to READY and failure to COMPLETED; isReadyState treats both as ready, and
        // isReady posts the result to the callback.
        state = success ? EventStats.RiskState.READY : EventStats.RiskState.COMPLETED;
        EventStats.recordStateChange(1, state);
        isReady(success);
    }

    private Pair<String, String> getFreshTokenPair() {
        // Math.abs also catches clocks set backwards; with a sync interval of 3600000 ms, a token
        // 3700000 ms old triggers a new request and is cleared, so this call returns null.
        if (!TextUtils.isEmpty(token) && Math.abs(System.currentTimeMillis() - tokenTimestamp) > RemoteConfig.getSyncIntervalMs()) {
            requestIntegrityToken();
            token = "";
            tokenTimestamp = 0;
        }
        // The timestamp is returned as a decimal string of epoch milliseconds.
        return !TextUtils.isEmpty(token) ? new Pair<>(token, Long.toString(tokenTimestamp)) : null;
    }

    private void fireRiskTokenSuccess(String riskToken) {
        if (config != null && config.callback != null) {
            config.callback.onGetRiskTokenSuccess(riskToken);
        }
    }

    private void reportRequestParams() {
        // Records the current risk status, then applies the configured default parameters to
        // RequestManager.
        RiskStateStore.getInstance().markReported(4215, getRiskStatus());
        RequestManager.getInstance().setDefaultHeaders(config.params);

        if (!TextUtils.isEmpty(config.appId)) {
            RiskStateStore.getInstance().markReported(4302, config.appId);
            RequestManager.getInstance().setAppId(config.appId);
        }

        // config.headers must be non-null, since only emptiness is checked.
        if (!config.headers.isEmpty()) {
            RequestManager.getInstance().setHeaders(config.headers, config.keyManagers);
        }
    }

    private void fireReady(boolean success) {
        if (config != null && config.callback != null) {
            config.callback.isReady(success);
        }
    }

    private Pair<String, String> getCachedTokenPair() {
        // Double-checked lazy load; an empty persisted value leaves the field empty, so
        // SecurePrefs is read again on the next call.
        if (TextUtils.isEmpty(cachedToken)) {
            synchronized (RiskTokenManager2.class) {
                if (TextUtils.isEmpty(cachedToken)) {
                    cachedToken = SecurePrefs.getPlainString(StringCodec.decryptHex("45401142474E124146434F4C14474E1345424247114E45121246414140104245","wvuvuwwvw"), "");
                    cachedTokenTime = SecurePrefs.getLong(StringCodec.decryptHex("4245141112134F42431243421711131545114742454C42404617134446111443","vuwuwvvuu"), 0L);
                }
            }
        }
        // Returns null when the cached token is older than the sync interval or absent, otherwise
        // the token with its timestamp; a stale cache entry is not removed.
        return (!TextUtils.isEmpty(cachedToken) && Math.abs(System.currentTimeMillis() - cachedTokenTime) > RemoteConfig.getSyncIntervalMs()) ? null : !TextUtils.isEmpty(cachedToken) ? new Pair<>(cachedToken, Long.toString(cachedTokenTime)) : null;
    }

    private void pollExtResult(Map extData) {
        // Extended results reach only callbacks that are SPSExtCallbackAdapter instances.
        if (isExtCallback()) {
            ((SPSExtCallbackAdapter)config.callback).pollResult(extData);
        }
    }

    private void onIntegrityTokenReady(long webToken, StandardIntegrityManager.StandardIntegrityToken integrityToken) {
            LatencyMetrics.recordEndTime(SystemClock.elapsedRealtime() - webToken);

            // Memory and cache get identical values, so the fallback in getRiskToken returns the
            // same token until it goes stale.
            token = integrityToken.token();
            tokenTimestamp = System.currentTimeMillis();
            cachedToken = token;
            cachedTokenTime = tokenTimestamp;

            SecurePrefs.putPlainString(StringCodec.decryptHex("47431343454F124244414C4E15454F1346404044134F47131245434343124347","uuwwwvwuu"), cachedToken);
            SecurePrefs.putLong(StringCodec.decryptHex("4245141112124E40431243421711121447114742454C42414715134446111443","vuwuwwwwu"), cachedTokenTime);

            // Clearing both flags permits the next request and restores the wait loop in
            // getRiskToken.
            requesting.set(false);
            failed.set(false);
        }

    // ===== SPSCallback 接口实现 =====

    @Override
    public void isReady(boolean isReady) {

        // Each callback is reposted so the app's callback runs on the main thread when a handler
        // exists.
        runOnMain(() -> fireReady(isReady));
    }

    @Override
    public void onGetRiskTokenFail(int errorCode, String errorMessage) {
        runOnMain(() -> fireRiskTokenFail(errorCode, errorMessage));
    }

    @Override
    public void onGetRiskTokenSuccess(String riskToken) {
        runOnMain(new r(this, riskToken, 7));
    }

    @Override
    public void onVerifyCertificationFail(String errorInfo) {
        runOnMain(new MiscTaskRunnable(this, errorInfo, 6));
    }

    @Override
    public void pollResult(SPSType spsType) {
        runOnMain(new com.dalveren.app.util.DispatchRunnable(this, spsType, 5));
    }

    @Override
    public void spsLog(int logLevel, String logMessage) {
        // Logging is not reposted; it goes synchronously to SpsSdkCore on the caller's thread.
        SpsSdkCore.getInstance().logCallback(logLevel, logMessage);
    }

    /**
     * 获取风险令牌
     * 
     * <p>在已发起准备请求且未出错时，轮询等待内存中的完整性令牌，最多等待配置的时长。
     * 若仍无可用令牌，则回退到持久化缓存的令牌。</p>
     * 
     * @return 包含令牌和时间戳的 Pair，如果没有可用令牌则返回 null
     */
    public Pair<String, String> getRiskToken() {
        Pair<String, String> result = null;

        if (isInitialized() && !isFailed()) {
            // The loop spins without sleeping, keeping the calling thread busy for up to
            // getMinIntervalMs when no token arrives.
            final long startTime = SystemClock.elapsedRealtime();
            final long maxWaitTime = RemoteConfig.getMinIntervalMs();

            do {
                result = getFreshTokenPair();
            } while (result == null && (SystemClock.elapsedRealtime() - startTime) <= maxWaitTime);
        }

        // Any null from the loop, including when it was skipped, falls back to the persisted
        // token.
        return (result == null) ? getCachedTokenPair() : result;
    }

    /**
     * 检查是否启用了安全模式
     * 
     * @return true 如果启用了安全模式，false 否则
     */
    public boolean isEnabled() {
        return config != null && config.secureMode;
    }

    /**
     * 检查最近的令牌请求是否出错
     * 
     * @return true 如果出错，false 否则
     */
    public boolean isFailed() {
        return failed.get();
    }


    /**
     * Unlike runOnMain, a missing handler means the task is dropped rather than run inline.
     */
    public void postToMain(Runnable task) {
        if (handler != null && task != null) {
            handler.post(task);
        }
    }

    /**
     * 检查是否已发起完整性令牌提供者的准备请求
     * 
     * @return true 如果已发起，false 否则
     */
    public boolean isInitialized() {
        return initialized.get();
    }


    /**
     * 检查风险状态是否为 1001
     * 
     * @return true 如果风险状态为 1001，false 否则
     */
    public boolean isCode1001() {
        return getRiskStatus() == 1001;
    }

    public String getSessionId() {
        return config != null ? config.appKey : null;
    }

    public void attachContext(Context context) {
        if (appContext == null) {
            synchronized (RiskTokenManager2.class) {
                if (appContext == null && context != null) {
                    // Keeps only the first non-null context supplied, preferring its application
                    // context.
                    appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                }
            }
        }
    }

    public int getRiskStatus() {
        if (config == null) {
            // Without config the value is read from DeviceInfo on every call; with config, a zero
            // timeoutSeconds is replaced once by that value and kept in config.
            return DeviceInfo.getAppMetaValue();
        } else {
            if (config.timeoutSeconds == 0) {
                config.timeoutSeconds = DeviceInfo.getAppMetaValue();
            }
            return config.timeoutSeconds;
        }
    }

    public void runOnMain(Runnable task) {
        if (task != null) {
            if (handler != null) {
                handler.post(task);
            } else {
                task.run();
            }
        }
    }

    /**
     * 获取应用程序上下文
     * 
     * @return 应用程序上下文
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * 检查风险令牌管理器是否处于就绪状态
     * 
     * @return true 如果已完成或就绪，false 否则
     */
    public boolean isReadyState() {
        return state == EventStats.RiskState.COMPLETED || state == EventStats.RiskState.READY;
    }

    public String getSecurityToken() {
        return config != null ? config.region : null;
    }

    public void setExtCallbacks(Map<Integer, SPSExtType> callbackMap) {
        runOnMain(new MultiTaskRunnable(this, callbackMap, 7));
    }

    public boolean isExtCallback() {
        return config != null && config.callback instanceof SPSExtCallbackAdapter;
    }

    /**
     * 初始化风险令牌管理器
     * 
     * <p>使用提供的初始化参数初始化管理器。如果已经初始化，则直接返回。
     * 此方法是线程安全的。</p>
     * 
     * @param params 初始化参数，如果为 null 则沿用已有配置
     */
    public void initialize(SpsSdkCore.InitParams params) {
        // The event is recorded on every call, including calls made after initialization has
        // already happened.
        EventStats.recordEvent(128, EventStats.RiskState.READY);

        // Unlocked fast path; the same check is repeated under the lock so concurrent callers
        // initialize only once.
        if (state != EventStats.RiskState.IDLE) {
            return;
        }

        synchronized (RiskTokenManager2.class) {
            if (state != EventStats.RiskState.IDLE) {
                return;
            }

            state = EventStats.RiskState.INITIALIZING;
            EventStats.recordStateChange(1, state);

            // Null params keep any earlier config, so a retry after attachContext can reuse it.
            if (params != null) {
                config = params;
            }

            if (config != null && appContext != null) {
                boolean success = true;
                try {
                    // Request settings are applied before the provider is prepared, and the other
                    // RiskTokenManager is asked for a type-1 token last.
                    reportRequestParams();
                    requestIntegrityProvider();
                    scheduleInit();
                    RiskTokenManager.getInstance().requestTokenWithType(1);
                } catch (Throwable e) {
                    SdkLogger.logErrorStack(e);
                    printStackTrace(e);
                    success = false;
                }
                applyReadyState(success);
            } else {
                // Returning to IDLE lets a later initialize call retry once config and context are
                // present.
                state = EventStats.RiskState.IDLE;
                EventStats.recordStateChange(1, state);
            }
        }
    }

    /**
     * 请求完整性令牌
     * 
     * <p>异步请求新的完整性令牌。此方法通过原子标志防止重复请求。
     * 令牌将被缓存以供将来使用。</p>
     */
    public void requestIntegrityToken() {
        // getAndSet makes the check and the claim one atomic step, so concurrent callers cannot
        // both start a request.
        if (tokenProvider != null && !requesting.getAndSet(true)) {
            try {
                long webToken = SystemClock.elapsedRealtime();
                // The request hash is a digest of a Settings.Secure string read through
                // appContext, which must be non-null here.
                String sha1 = CryptoUtils.digestString(Settings.Secure.getString(appContext.getContentResolver(), StringCodec.decryptHex("14181204181C12291F11","uvvvwuvvv")));
                tokenProvider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(sha1).build())
                        .addOnSuccessListener(integrityToken -> onIntegrityTokenReady(webToken, integrityToken))
                        .addOnFailureListener(new j0(this, 9));
            } catch (Throwable e) {
                logError(e);
            }
        }
    }

    /**
     * 检查是否有有效的云项目号
     * 
     * @return true 如果有有效的云项目号，false 否则
     */
    public boolean hasCloudProject() {
        // Requires config to be set; the value is the cloud project number used by
        // requestIntegrityProvider.
        return config.startTime > 0;
    }

    /**
     * 打印堆栈跟踪
     * 此方法始终不执行任何操作
     * 
     * @param throwable 要打印堆栈跟踪的异常
     */
    public static void printStackTrace(Throwable throwable) {}

    /**
     * 检查风险状态是否为 3001
     * 
     * @return true 如果风险状态为 3001，false 否则
     */
    public boolean isCode3001() {
        return getRiskStatus() == 3001;
    }

    // 供回调任务类调用私有方法的入口
    public static void dispatchExtResult(RiskTokenManager2 manager, Map extData) {
        manager.pollExtResult(extData);
    }

    public static void dispatchPollResult(RiskTokenManager2 manager, SPSType spsType) {
        manager.firePollResult(spsType);
    }

    public static void dispatchRiskTokenSuccess(RiskTokenManager2 manager, String riskToken) {
        manager.fireRiskTokenSuccess(riskToken);
    }

    public static void dispatchError(RiskTokenManager2 manager, Throwable throwable) {
        // Routes errors to logError, which marks failure but leaves the requesting flag untouched.
        manager.logError(throwable);
    }

    public static void dispatchVerifyFail(RiskTokenManager2 manager, String message) {
        manager.fireVerifyCertificationFail(message);
    }

    public static void dispatchException(RiskTokenManager2 manager, Exception exception) {
        // Unlike dispatchError, this path also clears the requesting flag.
        manager.handleException(exception);
    }

    public static void dispatchReportConfig(RiskTokenManager2 manager) {
        manager.reportConfig();
    }
}
