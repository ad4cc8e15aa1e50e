/*
 * Stores string and long values in one private SharedPreferences file, with putString and
 * getString encrypting and decrypting values under a key derived from the app's first install time
 * and fixed key material. Every entry point takes the application Context from RiskTokenManager2
 * and returns early or falls back when it cannot proceed. Reads and writes go through the nested
 * PrefsStore, which keeps a soft-referenced map of typed values in front of the file, so a read
 * after a write in the same process is normally served from memory.
 */
package com.dalveren.shpssdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;

import java.lang.ref.SoftReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 安全存储的调用入口
 */
public class SecurePrefs {
    /**
     * Fixed key material fed to padKey together with the first install time; getString derives its
     * key the same way, so both sides depend on this value and the install time staying unchanged.
     */
    private final static String secretKey = StringCodec.decryptHex("47444544414040424D4E","wuwwuuvuu");

    private static void logError(Exception e) {
    }

    private static void logError(Throwable e) {
    }

    /**
     * Does nothing when the first install time is empty, since no key can be derived. An empty
     * encryption result is not stored, so the previous value under key stays, and encryption
     * failures are logged and dropped.
     */
    public static synchronized void putString(String key, String value) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        String fisrtInstallTime = DeviceInfo.getFirstInstallTime(context);
        if (!TextUtils.isEmpty(fisrtInstallTime)) {
            try {
                byte[] secureKey = CryptoUtils.padKey(fisrtInstallTime , secretKey, 32);
                String secureKeyBase64 = CryptoUtils.encodeBase64(secureKey);
                String encryptedStr = CryptoUtils.encrypt(value, secureKeyBase64);
                if (!TextUtils.isEmpty(encryptedStr)) {
                    putPlainString(key, encryptedStr);
                }
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * Mirrors putString: reads the stored ciphertext as plain text and decrypts it with the same
     * derived key. Returns an empty string, not defaultValue, when the lookup result or the
     * install time is empty; exceptions from decrypt are not caught here and reach the caller.
     */
    public static String getString(String key, String defaultValue) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String returnValue = getPlainString(key, defaultValue);
        if (!TextUtils.isEmpty(returnValue)) {
            Context context =RiskTokenManager2.getInstance().getAppContext();
            String fisrtInstallTime = DeviceInfo.getFirstInstallTime(context);
            if (!TextUtils.isEmpty(fisrtInstallTime)) {
                byte[] secureKey = CryptoUtils.padKey(fisrtInstallTime, secretKey, 32);
                String secureKeyBase64 = CryptoUtils.encodeBase64(secureKey);
                return CryptoUtils.decrypt(returnValue, secureKeyBase64);
            }
        }
        return "";
    }

    public static void remove(String key) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        try {
            PrefsStore.remove(context, key);
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    public static long getLong(String key, long defaultValue) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) {
            return defaultValue;
        }
        try {
            // The second argument is a type marker rather than a fallback; getCachedString renders
            // a missing entry as the string form of null, and a result equal to the sentinel
            // compared next yields defaultValue.
            String returnValue = PrefsStore.getString(context, key, StringCodec.decryptHex("1A191912","vvwuuwuvv"));
            if (returnValue.equals(StringCodec.decryptHex("18031B19","vvwuvwvuv"))) {
                return defaultValue;
            }
            // Example: after putLong("id", 42L) the cache holds Long 42, getCachedString returns
            // "42" and parseLong gives 42. Non-numeric text throws NumberFormatException, which
            // the catch turns into defaultValue.
            return Long.parseLong(returnValue);
        } catch (Throwable ex) {
            logError(ex);
        }
        return defaultValue;
    }

    /**
     * A null value reaches t.equals in putValue and throws; the Throwable catch logs it and
     * nothing is stored.
     */
    public static synchronized void putLong(String key, Long value) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        try {
            PrefsStore.put(context, key, value);
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    /**
     * Stores value unencrypted; an empty key or a missing Context is ignored, and a null value
     * fails inside putValue and is only logged.
     */
    public static synchronized void putPlainString(String key, String value) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null || TextUtils.isEmpty(key))
            return;

        try {
            PrefsStore.put(context, key, value);
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    public static String getPlainString(String key, String defaultValue) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                // Same lookup pattern as getLong: a type marker is passed as the default and a
                // sentinel result maps to defaultValue, as does any thrown error.
                String returnValue = PrefsStore.getString(context, key, StringCodec.decryptHex("0602041C1B12","uvvuuuuvv"));
                if (returnValue.equals(StringCodec.decryptHex("1B021A19","uwvuwvwww"))) {
                    return defaultValue;
                }
                return returnValue;
            } catch (Throwable ex) {
                logError(ex);
            }
        }
        return defaultValue;
    }

    /**
     * Typed access to the single preferences file; the soft cache holds values as last written or
     * read, as Boolean, String, Integer, Long or Float objects.
     */
    public static class PrefsStore {

        /**
         * Type markers compared case-insensitively by getTypedValue; TYPE_TEXT and TYPE_STRING
         * both read with getString.
         */
        public static final String TYPE_TEXT = StringCodec.decryptHex("0402071C191129041303","wvuuwvvwv");
        public static final String TYPE_STRING = StringCodec.decryptHex("0603051F1B12","uwwvuuwwv");
        public static final String TYPE_INT = StringCodec.decryptHex("1E1803","wvwuvvvwv");
        public static final String TYPE_LONG = StringCodec.decryptHex("191A1811","uuvvuuwvw");
        public static final String TYPE_FLOAT = StringCodec.decryptHex("101B1A1703","vwuvwwuvu");
        public static final String TYPE_BOOLEAN = StringCodec.decryptHex("17181A19131619","uwuuvwwuu");

        /**
         * One static cache serves every Context. putValue and getCachedString mutate it under the
         * PrefsStore.class lock.
         */
        private static SoftReference<Map<String, Object>> cache;

        /**
         * Commits the wipe synchronously before emptying the cached map, so later reads reload
         * from the now-empty file.
         */
        private static void clearAll(Context context) {
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
            clearCache();
        }

        private static void clearCache() {
            if (cache != null) {
                Map<String, Object> map = cache.get();
                if (map != null) {
                    map.clear();
                }
            }
        }

        private static Map<String, ?> getAll2(Context context) {
            SharedPreferences prefs = getPrefs(context);
            return prefs.getAll();
        }

        /**
         * Mode 0 is MODE_PRIVATE. Every PrefsStore method uses this one file name, and a null
         * Context yields null, which each caller turns into its default.
         */
        private static SharedPreferences getPrefs(Context context) {
            if (context == null) {
                return null;
            }
            SharedPreferences settings = context.getSharedPreferences(StringCodec.decryptHex("24273D10190610052A04072A18141F1B","wwuuuvuwu"), 0);
            return settings;
        }

        public static String getString(Context context, String key, String defValue) {
            return getCachedString(context, key, defValue);
        }

        private static int getInt(Context context, String key, int defValue) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);
            if (prefs == null) {
                return defValue;
            }
            return prefs.getInt(key, defValue);
        }

        private static long getLongValue(Context context, String key, long defValue) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs == null) {
                return defValue;
            }
            return prefs.getLong(key, defValue);
        }

        private static float getFloat(Context context, String key, float defValue) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs == null) {
                return defValue;
            }
            return prefs.getFloat(key, defValue);
        }

        private static boolean getBoolean(Context context, String key, boolean defValue) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs == null) {
                return defValue;
            }
            return prefs.getBoolean(key, defValue);
        }

        private static <T> void putValue(Context context, String key, T t) {
            // Takes the PrefsStore.class lock, the same one getCachedString holds as a static
            // synchronized method, so the cache check and the write cannot interleave with a
            // cached read.
            synchronized (PrefsStore.class) {
                SharedPreferences prefs = getPrefs(context);
                if (prefs == null) {
                    return;
                }
                Object oldValue = getFromCache(key);
                // Compares against the cached copy only: an equal cached value skips the write,
                // while a cache miss (never read, or reclaimed by the garbage collector) always
                // writes.
                if (!t.equals(oldValue)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // At most one branch matches; a value of any other type commits an empty edit
                    // yet is still cached.
                    if (t instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) t);
                    }
                    if (t instanceof String) {
                        editor.putString(key, (String) t);
                    }
                    if (t instanceof Integer) {
                        editor.putInt(key, (Integer) t);
                    }
                    if (t instanceof Long) {
                        editor.putLong(key, (Long) t);
                    }
                    if (t instanceof Float) {
                        editor.putFloat(key, (Float) t);
                    }
                    // commit writes synchronously and its boolean result is ignored; the cache is
                    // updated afterwards either way.
                    editor.commit();
                    putToCache(key, t);
                }
            }
        }

        private static String readString(Context context, String key, String defaultStr) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs == null) {
                return defaultStr;
            }
            return prefs.getString(key, defaultStr);
        }

        private static boolean contains(Context context, String key) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs == null) {
                return false;
            }
            return prefs.contains(key);
        }

        private static void removeValue(Context context, String key) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
            // Drops the cached copy so the next read goes back to the file instead of returning
            // the removed value.
            removeFromCache(key);
        }

        private static Object getFromCache(String key) {
            if (cache != null) {
                Map<String, Object> map = cache.get();
                if (map != null) {
                    return map.get(key);
                }
            }

            return null;
        }

        private static void putToCache(String key, Object value) {
            Map<String, Object> map;
            // Recreates the map when none exists yet or the soft reference was cleared; values
            // cached before reclamation are gone and get reloaded on demand.
            if (cache == null) {
                map = new HashMap<String, Object>();
                cache = new SoftReference<Map<String, Object>>(map);
            } else {
                map = cache.get();
                if (map == null) {
                    map = new HashMap<String, Object>();
                    cache = new SoftReference<Map<String, Object>>(map);
                }
            }

            map.put(key, value);
        }

        private static void removeFromCache(String key) {
            if (cache == null) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }

            Map<String, Object> map = cache.get();
            if (map != null && map.containsKey(key)) {
                map.remove(key);
            }
        }

        private static synchronized String getCachedString(Context context, String key, String defaultStr) {
            Object cachedValue = getFromCache(key);
            if (cachedValue == null) {
                // A null from getTypedValue is cached as null, which getFromCache reports as a
                // miss, so absent keys hit the file on every call.
                cachedValue = getTypedValue(context, key, defaultStr);
                putToCache(key, cachedValue);
            }

            // The concatenation turns any cached value into text: Boolean true gives "true", Long
            // 42 gives "42", and null gives "null".
            return (cachedValue + "");
        }

        // The type marker passed as default selects which getter reads the stored value
        private static Object getTypedValue(Context context, String key, String defaultStr) {
            // An absent key, or a marker matching none of the six, yields null; a null defaultStr
            // throws from equalsIgnoreCase.
            if (contains(context, key)) {
                if (defaultStr.equalsIgnoreCase(TYPE_STRING)) {
                    return readString(context, key, null);
                } else if (defaultStr.equalsIgnoreCase(TYPE_BOOLEAN)) {
                    return getBoolean(context, key, false);
                } else if (defaultStr.equalsIgnoreCase(TYPE_INT)) {
                    return getInt(context, key, 0);
                } else if (defaultStr.equalsIgnoreCase(TYPE_LONG)) {
                    return getLongValue(context, key, 0L);
                } else if (defaultStr.equalsIgnoreCase(TYPE_FLOAT)) {
                    return getFloat(context, key, 0.0F);
                } else if (defaultStr.equalsIgnoreCase(TYPE_TEXT)) {
                    return readString(context, key, null);
                }
            }
            return null;
        }

        public static void put(Context context, String key, Object t) {
            putValue(context, key, t);
        }

        public static void remove(Context context, String key) {
            removeValue(context, key);
        }

    }
}
