/*
 * Keeps a lazily created singleton of SDK control settings backed by SecurePrefs. Two key/value
 * maps, settings and overrideSettings, are filled from stored strings at construction and replaced
 * by setUserId and setSession. Typed getters read these maps through getConfigValue and fall back
 * to a default when a key is absent or does not parse. A token is cached in memory; it is looked
 * up first in SecurePrefs under a key built from a digest of the package name, then in a
 * per-package file in the storage directory, and setBaseUrl writes it back to both places. Stored
 * fetch and check timestamps decide when refresh, sync and staleness checks come due, and three
 * static getters clamp numbers queried from ConfigStore.
 */
package com.dalveren.shpssdk.device.config;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.FileUtils;
import com.dalveren.shpssdk.ntp.sync.RiskTokenManager;
import com.dalveren.shpssdk.device.SecurePrefs;
import com.dalveren.shpssdk.device.EventStats;
import com.dalveren.shpssdk.device.CryptoUtils;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.ApiResponse;
import com.dalveren.shpssdk.ConfigStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 远端控制配置
 */
public final class RemoteConfig {

    /**
     * Keys are decoded once at class load. fetchTimeKey is written by setLastFetchTime, and
     * checkTimeKey is written by setLastCheckTime and read by isSyncDue.
     */
    private static final String fetchTimeKey = StringCodec.decryptHex("0407062A1C1A0502", "wwuuwvwvw");

    private static final String checkTimeKey = StringCodec.decryptHex("0407042A1D1A050402", "wwwuvvvvv");

    private static final String hostKey = StringCodec.decryptHex("1C141A11151310", "wwvuvuwvu");

    public static final String realtimeEnabledKey = StringCodec.decryptHex("1D151911141310120704", "vvuuwuwwu");

    /**
     * consumeFlag marks these three keys (realtime, push and log) as used, so that clearFlags
     * later blanks their stored values.
     */
    public static final String pushEnabledKey = StringCodec.decryptHex("1C07141913161112120505", "wwwuwuwuw");

    public static final String logEnabledKey = StringCodec.decryptHex("1C15191215111216071E041005130507", "wvuvvwuww");

    private static final String switchKey = StringCodec.decryptHex("1E1716101104", "uvuvvwwwu");

    public static final String refreshIntervalKey = StringCodec.decryptHex("021C1A1246", "vuwwwvwwv");

    public static final String cacheTimeoutKey = StringCodec.decryptHex("021C1A1245", "vuwwwuwuu");

    public static final String checkIntervalKey = StringCodec.decryptHex("031F1A1345", "wvwvvvuvu");

    public static final String enabledFlagKey = StringCodec.decryptHex("0602581903", "uvuwwuuww");

    public static final String hostListKey = StringCodec.decryptHex("0502581E05", "vvuvvuwwv");

    public static final String requestTimeoutKey = StringCodec.decryptHex("04035B0119", "wwvuvwvvw");

    public static final String pollIntervalKey = StringCodec.decryptHex("04015B0514", "wuvwwwvuu");

    public static final String batchSizeKey = StringCodec.decryptHex("06025A0503", "uvwwwwwwu");

    private static final String sessionKey = StringCodec.decryptHex("1E140415111204", "uuwvwuwvu");

    public static final String pingCountKey = StringCodec.decryptHex("041C", "wuvwwvwuw");

    public static final String retryCountKey = StringCodec.decryptHex("0510", "vuvwwuwvu");

    public static final String pageSizeKey = StringCodec.decryptHex("0401", "wuvvwwuvw");

    public static final String extraKey = StringCodec.decryptHex("050D5A021F1B13", "vwwvvvvvw");

    public static final String encodedFieldA = StringCodec.decryptHex("4545134212431211101242164F4542144742404E454113454515471042421144", "vwuwwuwwv");

    public static final String encodedFieldB = StringCodec.decryptHex("45401342474C104244434F4E14474C1146404247134E45101045434140124245", "wvwvuuuuu");

    public static final String encodedFieldC = StringCodec.decryptHex("4247161213104E41411241401410101446134740474F43434714114444131742", "vwuvvuwvw");

    public static final String switchKeyB = StringCodec.decryptHex("144F134F4C471012464141454517141443451440424E4346134E141644124110", "uvvwuuvvw");

    public static final String serverEnabledKey = StringCodec.decryptHex("44424642404215454110441340421446134E404D44174346474F414C1114434F", "uuuvwvwww");

    /**
     * Volatile so that double-checked locking in getInstance never exposes a partly built
     * instance.
     */
    public static volatile RemoteConfig instance;

    /**
     * Read once at construction with a default of 0. While it is 0 or less, isRefreshDue and
     * isFetchStale both return false.
     */
    private volatile long lastFetchTime = SecurePrefs.getLong(StringCodec.decryptHex("050505291D1B0402", "vuvvvwvvw"), 0L);

    /**
     * Filled on first use by getToken, or directly by setBaseUrl(false, ...). An empty value makes
     * getToken reload.
     */
    private volatile String cachedToken;

    /**
     * These flags are only ever set to true, by consumeFlag. Once set, each call to clearFlags
     * blanks the matching key again.
     */
    private final AtomicBoolean realtimeUsed = new AtomicBoolean(false);

    private final AtomicBoolean pushUsed = new AtomicBoolean(false);

    private final AtomicBoolean logUsed = new AtomicBoolean(false);

    /**
     * Both maps are guarded by locking the map itself, both in parseIntoMap and in getConfigValue.
     */
    private final HashMap<String, String> settings = new HashMap<>();

    private final HashMap<String, String> overrideSettings = new HashMap<>();

    /**
     * Holds the last non-empty token given to setBaseUrl. It lives in memory only and is returned
     * by getSession.
     */
    private volatile String baseUrl;

    /**
     * Empty stored strings leave both maps empty, so every getter returns its default until
     * setUserId or setSession supplies entries.
     */
    private RemoteConfig() {
        parseIntoMap(settings, SecurePrefs.getPlainString(StringCodec.decryptHex("1D1715131206", "vvvuuuwuw"), ""));
        parseIntoMap(overrideSettings, SecurePrefs.getPlainString(StringCodec.decryptHex("1C160514111106", "wwvwwvuwv"), ""));
    }

    /**
     * Returns "" when the context, the storage directory, the folder or the per-package file is
     * missing. Otherwise it reads the file named by the package hash inside that folder.
     */
    private static String readTokenFile() {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        File dir = DeviceInfo.getStorageDir();
        if (dir == null) {
            return "";
        }
        File file = new File(dir, StringCodec.decryptHex("1417161E0207", "vvuuwwuwu"));
        if (!file.exists()) {
            return "";
        }
        File tmpFile = getOrCreateTokenFile(false, file);
        if (tmpFile != null) {
            return FileUtils.readFile(file, tmpFile.getName());
        } else {
            return "";
        }
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public String getHost() {
        return SecurePrefs.getPlainString(hostKey, "");
    }

    /**
     * Returns null rather than an empty array when no host list is stored.
     */
    public String[] getHostList() {
        String hosts = getConfigValue(settings, hostListKey, "");
        if (TextUtils.isEmpty(hosts)) {
            return null;
        } else {
            try {
                return hosts.split(StringCodec.decryptHex("59", "uvvwuwwvv"));
            } catch (Throwable e) {
                // ignored
            }
        }
        return null;
    }

    /**
     * The interval is in seconds, default 300. For example, with lastFetchTime 1_000_000 and no
     * override, the refresh is due once the timestamp passes 1_300_000.
     */
    public boolean isRefreshDue() {
        if (lastFetchTime <= 0) {
            return false;
        }
        long interval = getConfigValue(settings, refreshIntervalKey, 300L);
        long threshold = interval * 1000;
        return RiskTokenManager.getTimestamp() > (lastFetchTime + threshold);
    }

    /**
     * The raw string is persisted, and then settings is cleared and rebuilt from it, so keys
     * missing from json revert to their defaults.
     */
    public synchronized void setUserId(String json) {
        SecurePrefs.putPlainString(switchKey, json);
        parseIntoMap(settings, json);
    }

    /**
     * An empty token is ignored. With fromServer true, only the in-memory field changes. Otherwise
     * the token is cached, the two source flags that getToken sets are cleared, the token is
     * passed to ConfigStore, and it is persisted to prefs and to the file before a message is
     * logged.
     */
    public synchronized void setBaseUrl(boolean fromServer, String token) {
        if (TextUtils.isEmpty(token)) return;
        baseUrl = token;
        if (!fromServer) {
            cachedToken = token;
            EventStats.setFlag(16, 0, false);
            EventStats.setFlag(16, 1, false);
            ConfigStore.invoke(4095, token);
            SecurePrefs.putString(buildConfigKey(), token);
            saveTokenFile(token);
            Context context = RiskTokenManager2.getInstance().getAppContext();
            // This message is used when there is no context. Otherwise it is replaced by one of
            // the branches below.
            String pkgName = StringCodec.decryptHex("404E4B121005243F373004044C5616181902100E02561F06571903191A", "uvvvvuwwv");
            if (context != null) {
                String now = DeviceInfo.getFirstInstallTime(context);
                if (!TextUtils.isEmpty(now)) {
                    String key = StringCodec.decryptHex("50", "vuvuvwuvu");
                    // The install time is appended to the token after a separator, and only the
                    // response code is kept, as a suffix of the logged text.
                    ApiResponse response = ConfigStore.invoke(58, token + key + now);
                    pkgName = StringCodec.decryptHex("434D4B", "vuvvvvvwv") + response.code;
                } else {
                    pkgName = StringCodec.decryptHex("404E4B121005243D363004044C561C190603141A1A221F1812551E065618031A19571A0555131B06020C", "uvvvvuwuw");
                }
            }
            // Logged in every non-server case, whichever message was chosen.
            SdkLogger.logError(pkgName);
        }
    }

    public void setHost(String k1) {
        if (!TextUtils.isEmpty(k1)) {
            SecurePrefs.putPlainString(hostKey, k1);
        }
    }

    /**
     * Returns true when no check has ever been stored. The interval is in seconds, default 5, so
     * with lastCheck 2_000 the sync is due once the timestamp passes 7_000.
     */
    public boolean isSyncDue() {
        long lastCheck = SecurePrefs.getLong(checkTimeKey, 0L);
        if (lastCheck <= 0) return true;
        long interval = getConfigValue(settings, checkIntervalKey, 5L);
        long threshold = interval * 1000;
        return RiskTokenManager.getTimestamp() > (lastCheck + threshold);
    }

    /**
     * Prefs are read first and the file second. Flag (16,0) marks a token found in prefs and
     * (16,1) one found in the file. If reading prefs throws, the error is logged, flag (16,2) is
     * set and "" is returned without caching, so the next call retries.
     */
    public String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            String token = "";
            // Failures while reporting are swallowed; the token read so far is cached.
            load:
            {
                try {
                    token = SecurePrefs.getString(buildConfigKey(), "");
                } catch (Throwable throwable) {
                    try {
                        SdkLogger.logErrorStack(throwable);
                        EventStats.setFlag(16, 2, true);
                        return "";
                    } catch (Throwable ignored) {
                        // Reached only if logging or flagging itself throws. Control skips the
                        // file lookup and caches the empty token.
                        break load;
                    }
                }
                try {
                    if (TextUtils.isEmpty(token)) {
                        token = readTokenFile();
                        if (!TextUtils.isEmpty(token)) {
                            EventStats.setFlag(16, 1, true);
                        }
                    } else {
                        EventStats.setFlag(16, 0, true);
                    }
                } catch (Throwable ignored) {
                    // keep the token read so far
                }
            }
            // Caching "" does not stop later loads, because the isEmpty check above treats it as
            // not yet loaded.
            cachedToken = token;
        }
        return cachedToken;
    }

    /**
     * Read from overrideSettings, not settings, with a default of 200.
     */
    public int getPageSize() {
        return getConfigValue(overrideSettings, pageSizeKey, 200);
    }

    /**
     * A value of zero or less is replaced with the current timestamp, so callers may pass 0 to
     * mean now.
     */
    public synchronized void setLastCheckTime(long now) {
        if (now <= 0) {
            now = RiskTokenManager.getTimestamp();
        }
        SecurePrefs.putLong(checkTimeKey, now);
    }

    /**
     * The stored value is in seconds. The default of 7200 gives 7_200_000.
     */
    public long getCacheTimeoutMs() {
        long timeout = getConfigValue(settings, cacheTimeoutKey, 7200L);
        return timeout * 1000L;
    }

    /**
     * Only the exact value 1 enables this. A missing or non-numeric value falls back to the
     * default of 1, so it also counts as enabled.
     */
    public boolean isEnabled() {
        return 1 == getConfigValue(settings, enabledFlagKey, 1);
    }

    /**
     * Despite the key's name, this value is returned as is. Zero or a negative value becomes
     * 60000.
     */
    public int getPollIntervalMs() {
        int delay = getConfigValue(settings, batchSizeKey, 60000);
        return (delay > 0) ? delay : 60000;
    }

    /**
     * True only when the stored plain string equals the second constant.
     */
    public boolean isSwitchOn() {
        String status = SecurePrefs.getPlainString(serverEnabledKey, StringCodec.decryptHex("45", "uuwwwvvuu"));
        return TextUtils.equals(status, StringCodec.decryptHex("46", "wuvwwvwww"));
    }

    /**
     * Staleness uses getCacheTimeoutMs. With the defaults, a fetch at time 0 would be stale after
     * 7_200_000, but a fetch time of 0 or less always yields false.
     */
    public boolean isFetchStale() {
        if (lastFetchTime <= 0) return false;
        long now = RiskTokenManager.getTimestamp();
        return now > (lastFetchTime + getCacheTimeoutMs());
    }

    /**
     * Reads requestTimeoutKey with a default of 10000. Zero or a negative value becomes 10000.
     */
    public int getRetryCount() {
        int retries = getConfigValue(settings, requestTimeoutKey, 10000);
        return (retries > 0) ? retries : 10000;
    }

    /**
     * Returns the string stored by setSession, not the baseUrl field.
     */
    public String getBaseUrl() {
        return SecurePrefs.getPlainString(sessionKey, "");
    }

    /**
     * Uses the in-memory value from setBaseUrl unless it is empty or longer than 400 characters.
     * In that case it falls back to getToken.
     */
    public String getPreferredToken() {
        String s = getSession();
        if (TextUtils.isEmpty(s) || s.length() > 400) {
            return getToken();
        } else {
            return s;
        }
    }

    /**
     * With the defaults, 10 * 5 * 200 * 2 = 20000. The result is never below 10000.
     */
    public long getMaxCacheBytes() {
        return Math.max(Math.round(getInstance().getThreadCount() * getInstance().getBatchSize() * getInstance().getPageSize() * 2),
                10000L);
    }

    /**
     * Each tracked key is blanked by storing "". The used flags stay set.
     */
    public void clearFlags() {
        if (realtimeUsed.get()) {
            getInstance().setOverride(realtimeEnabledKey, null);
        }

        if (pushUsed.get()) {
            getInstance().setOverride(pushEnabledKey, null);
        }

        if (logUsed.get()) {
            getInstance().setOverride(logEnabledKey, null);
        }
    }

    /**
     * The field and prefs are updated together under the lock, so isRefreshDue and isFetchStale
     * see the new time at once.
     */
    public synchronized void setLastFetchTime(long time) {
        lastFetchTime = time;
        SecurePrefs.putLong(fetchTimeKey, time);
    }

    /**
     * Read from overrideSettings with a default of 5.
     */
    public int getBatchSize() {
        return getConfigValue(overrideSettings, retryCountKey, 5);
    }

    /**
     * Compares the stored plain string against a fixed constant, in the same way as isSwitchOn but
     * under a different key.
     */
    public boolean isServerEnabled() {
        String status = SecurePrefs.getPlainString(switchKeyB, StringCodec.decryptHex("47", "vvwwuuuww"));
        return TextUtils.equals(status, StringCodec.decryptHex("44", "uwvwuvwuw"));
    }

    /**
     * A null value is stored as "", which consumeFlag then treats as absent.
     */
    public void setOverride(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SecurePrefs.putPlainString(key, value == null ? "" : value);
        }
    }

    /**
     * Read from overrideSettings with a default of 10.
     */
    public int getThreadCount() {
        return getConfigValue(overrideSettings, pingCountKey, 10);
    }

    /**
     * Persisted under sessionKey, which getBaseUrl returns. overrideSettings is then cleared and
     * rebuilt.
     */
    public synchronized void setSession(String json) {
        SecurePrefs.putPlainString(sessionKey, json);
        parseIntoMap(overrideSettings, json);
    }

    /**
     * Returns "" for an empty key or an empty stored value, and in that case it does not mark the
     * key. A non-empty value of a tracked key is marked so that clearFlags will blank it.
     */
    public String consumeFlag(String key) {
        if (TextUtils.isEmpty(key)) return "";
        String value = SecurePrefs.getPlainString(key, "");
        if (TextUtils.isEmpty(value)) return "";
        if (TextUtils.equals(key, pushEnabledKey)) {
            pushUsed.getAndSet(true);
        } else if (TextUtils.equals(key, realtimeEnabledKey)) {
            realtimeUsed.getAndSet(true);
        } else if (TextUtils.equals(key, logEnabledKey)) {
            logUsed.getAndSet(true);
        }
        return value;
    }

    /**
     * Null until setBaseUrl receives a non-empty token.
     */
    public String getSession() {
        return baseUrl;
    }

    /**
     * The map is cleared first, so empty or unparsable input leaves it empty. The string is split
     * into entries and each entry into a key and a value. Entries whose split does not give
     * exactly two parts, or whose key or value is empty, are dropped. A later duplicate key
     * overwrites an earlier one.
     */
    private synchronized void parseIntoMap(HashMap<String, String> m, String json) {
        synchronized (m) {
            m.clear();
            if (TextUtils.isEmpty(json)) return;
            try {
                String[] parts = json.split(StringCodec.decryptHex("53", "uuuvwwwvu"));
                if (parts.length <= 0) {
                    return;
                }
                for (int i = 0; i < parts.length; i++) {
                    try {
                        String kv = parts[i];
                        String[] kvParts = kv.split(StringCodec.decryptHex("4B", "vwwwuwuww"));
                        if (kvParts.length == 2) {
                            String key = kvParts[0];
                            String value = kvParts[1];
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                m.put(key, value);
                            }
                        }
                    } catch (Throwable e) {
                        // skip malformed entry
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    /**
     * The runtime type of the default picks the parser. For example, with a default of 300L, a
     * stored "600" gives 600L and a stored "x" throws, is caught and gives 300L. Other default
     * types get the raw string.
     */
    private static <T> T getConfigValue(Map<String, String> map, String key, T defaultValue) {
        try {
            String value = null;
            if (map != null) {
                synchronized (map) {
                    value = map.get(key);
                }
            }
            if (value != null) {

                if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(value);
                } else if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf(value);
                } else if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(value);
                } else if (defaultValue instanceof Double) {
                    return (T) Double.valueOf(value);
                } else {
                    return (T) value;
                }
            }
        } catch (Throwable e) {
            // fall back to the default value
        }
        return defaultValue;
    }

    /**
     * Returns silently when there is no context, the token is empty, there is no storage
     * directory, the folder cannot be created or the per-package file cannot be obtained.
     */
    private static void saveTokenFile(String token) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) return;

        if (TextUtils.isEmpty(token)) return;

        File dir = DeviceInfo.getStorageDir();
        if (dir == null) return;

        File file = new File(dir, StringCodec.decryptHex("1517141C0006", "wvwwuvuwu"));
        try {
            if (!file.exists() && !file.mkdirs()) return;
        } catch (Throwable e) {
            return;
        }
        File tmpFile = getOrCreateTokenFile(true, file);
        if (tmpFile != null) {
            FileUtils.writeFile(file, tmpFile.getName(), token);
        }
    }

    /**
     * Prefix plus package hash. When the hash is "", the key is the prefix alone.
     */
    private static String buildConfigKey() {
        return StringCodec.decryptHex("44", "vwvuwvvuw") + getPackageHash();
    }

    /**
     * The package name is lower-cased before the digest. Without a context, or on any exception
     * (which is logged), this returns "".
     */
    private static String getPackageHash() {
        try {
            Context context = RiskTokenManager2.getInstance().getAppContext();
            if (context == null) return "";
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) return "";
            String key = packageName.toLowerCase();
            return CryptoUtils.digestString(key);
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
        }
        return "";
    }

    /**
     * Returns null when the hash is empty, when the file is missing and createIfMissing is false,
     * or when anything throws. The result of createNewFile is not checked.
     */
    private static File getOrCreateTokenFile(boolean createIfMissing, File root) {
        try {
            String pkgHash = RemoteConfig.getPackageHash();
            if (TextUtils.isEmpty(pkgHash)) return null;
            File file = new File(root, "" + pkgHash);
            if (!file.exists()) {
                if (createIfMissing) {
                    file.createNewFile();
                } else {
                    return null;
                }
            }
            return file;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Clamped to the range 100 to 60000, so 0 becomes 100 and 90000 becomes 60000.
     */
    public static long getMinIntervalMs() {
        long minInterval = readLongConfig(67);
        return Math.max(100L, Math.min(minInterval, 60000L));
    }


    /**
     * Clamped to the range 500 to 10000, so a failed lookup (0) gives 500.
     */
    public static long getRetryDelayMs() {
        long waitTime = readLongConfig(62);
        return Math.max(500L, Math.min(waitTime, 10000L));

    }

    /**
     * Clamped to the range 60000 to 1800000, so a failed lookup gives 60000.
     */
    public static long getSyncIntervalMs() {
        long syncTime = readLongConfig(68);
        return Math.max(60000L, Math.min(syncTime, 1800000L));
    }

    /**
     * Returns 0 when the code is not 1, the value is empty or it does not parse. The callers'
     * clamps then turn this into their minimum.
     */
    private static long readLongConfig(int configId) {
        ApiResponse response = ConfigStore.query(configId);
        if (response.code == 1 && !TextUtils.isEmpty(response.data)) {
            try {
                return Long.parseLong(response.data);
            } catch (Throwable t) {
                // fall back to 0
            }
        }
        return 0L;
    }

    /**
     * Reads pollIntervalKey with a default of 3. Negative values become 3, while 0 is kept.
     */
    public int getRetryCount0() {
        int count = getConfigValue(settings, pollIntervalKey, 3);
        return (count >= 0) ? count : 3;
    }
}
