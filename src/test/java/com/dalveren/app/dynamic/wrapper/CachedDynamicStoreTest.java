package com.dalveren.app.dynamic.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.ixbevo.dynamic.wrapper.StorageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CachedDynamicStoreTest {
    static final class MapStore implements StorageWrapper {
        final Map<String, Object> values = new HashMap<>();

        @Override
        public JsonElement getObject(String key) {
            Object value = values.get(key);
            return value == null ? null : new JsonPrimitive(String.valueOf(value));
        }

        @Override
        public void putObject(String key, Object value, boolean persist) {
            values.put(key, value);
        }
    }

    @Test
    public void valuesAreReadFromTheCacheAndStickyWritesReachTheStoreOnTheMainThread() {
        MapStore delegate = new MapStore();
        CachedDynamicStore store = new CachedDynamicStore(delegate);

        store.putObject("count", 3, false);
        assertEquals(3, delegate.values.get("count"));
        assertEquals(3, store.getObject("count").getAsInt());

        store.putObject("flag", true, true);
        assertEquals(true, store.getObject("flag").getAsBoolean());
        assertNull(delegate.values.get("flag"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, delegate.values.get("flag"));

        store.putObject("count", null, false);
        assertEquals(3, store.getObject("count").getAsInt());
    }
}
