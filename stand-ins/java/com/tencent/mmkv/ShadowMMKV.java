package com.tencent.mmkv;

import com.getkeepsafe.relinker.ReLinker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for MMKV's native library (libmmkv.so), which the JVM cannot load, used by the tests and
 * the start command (Robolectric shadows): the library's
 * Java class runs as served and its native store is an in-memory map per store id. The loading of
 * the library (ReLinker) is {@link ShadowReLinker}.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Long> handles = new HashMap<>();
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    @RealObject private MMKV real;

    private static synchronized long handle(String id) {
        Long handle = handles.get(id);
        if (handle == null) {
            handle = (long) handles.size() + 1;
            handles.put(id, handle);
            stores.put(handle, new HashMap<>());
        }
        return handle;
    }

    private Map<String, Object> own() {
        return stores.get((Long) ReflectionHelpers.getField(real, "nativeHandle"));
    }

    @Implementation protected static void jniInitialize(String rootDir, String cacheDir, int level) {}
    @Implementation protected static long getMMKVWithID(String id, int mode, String key, String path) { return handle(id); }
    @Implementation protected static long getMMKVWithIDAndSize(String id, int size, int mode, String key) { return handle(id); }
    @Implementation protected static long getDefaultMMKV(int mode, String key) { return handle("mmkv.default"); }
    @Implementation protected static boolean checkProcessMode(long handle) { return true; }

    private static boolean put(long h, String key, Object value) {
        stores.get(h).put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long h, String key, T defaultValue) {
        Object value = stores.get(h).get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
    @Implementation protected boolean encodeString(long h, String k, String v) { return v == null ? remove(h, k) : put(h, k, v); }
    @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
    @Implementation protected boolean encodeSet(long h, String k, String[] v) { return v == null ? remove(h, k) : put(h, k, v.clone()); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return v == null ? remove(h, k) : put(h, k, v.clone()); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean containsKey(long h, String k) { return stores.get(h).containsKey(k); }
    @Implementation protected long count(long h) { return stores.get(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { stores.get(h).remove(k); }

    private static boolean remove(long h, String k) {
        stores.get(h).remove(k);
        return true;
    }

    @Implementation protected String[] allKeys() {
        Map<String, Object> store = own();
        return store.isEmpty() ? null : new HashSet<>(store.keySet()).toArray(new String[0]);
    }

    @Implementation protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            own().remove(key);
        }
    }

    @Implementation protected void clearAll() { own().clear(); }

    /** The library's loader: the stand-in above needs no native code loaded. */
    @Implements(ReLinker.class)
    public static class ShadowReLinker {
        @Implementation
        protected static void loadLibrary(android.content.Context context, String library) {}
    }
}
