package com.dalveren.shpssdk.device;

import com.dalveren.shpssdk.SPSCallback;

import java.util.HashMap;

import javax.net.ssl.KeyManager;

/** The SDK's entry: what the host app passes at start, and the state of the start. */
public class SpsSdkCore {

    /** What the host app configures the SDK with. */
    public static class InitParams {
        public SPSCallback callback;
        public String appId;
        public String appKey;
        public String region;
        public boolean enableLogging;
        public boolean crypto;
        public long sessionId;
        public boolean testMode;
        public boolean secureMode;
        /** The cloud project number of the integrity check; none is asked for unless positive. */
        public long startTime;
        public int timeoutSeconds;
        public HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> headers = new HashMap<>();
        public KeyManager[] keyManagers;
    }

    private static final SpsSdkCore INSTANCE = new SpsSdkCore();

    public static SpsSdkCore getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return RiskTokenManager2.getInstance().isInitialized();
    }

    /** Log lines of the SDK go to its logger at the level given (android.util.Log levels). */
    public void logCallback(int logLevel, String logMessage) {
        if (logLevel >= android.util.Log.ERROR) {
            SdkLogger.logError(logMessage);
        } else if (logLevel >= android.util.Log.DEBUG) {
            SdkLogger.logDebug(logMessage);
        } else {
            SdkLogger.logVerbose(logMessage);
        }
    }
}
