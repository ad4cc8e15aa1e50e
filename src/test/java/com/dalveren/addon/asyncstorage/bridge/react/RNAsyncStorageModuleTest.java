package com.dalveren.addon.asyncstorage.bridge.react;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.asyncstorage.AsyncStorageDelegate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNAsyncStorageModuleTest {

    /** Records which storage operation each bridge call reached. */
    private static final class RecordingStorage implements AsyncStorageDelegate {
        final List<String> calls = new ArrayList<>();

        @Override public void multiGet(ReadableArray keys, Callback callback) { calls.add("multiGet"); }
        @Override public void multiSet(ReadableArray kvPairs, Callback callback) { calls.add("multiSet"); }
        @Override public void multiMerge(ReadableArray kvPairs, Callback callback) { calls.add("multiMerge"); }
        @Override public void clearSensitiveData() { calls.add("clearSensitiveData"); }
        @Override public void getAllKeys(Callback callback) { calls.add("getAllKeys"); }
        @Override public void multiRemove(ReadableArray keys, Callback callback) { calls.add("multiRemove"); }
        @Override public void clear(Callback callback) { calls.add("clear"); }
    }

    @Test
    public void eachBridgeCallReachesTheStorageOperationOfItsName() {
        RecordingStorage storage = new RecordingStorage();
        RNAsyncStorageModule module = new RNAsyncStorageModule(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), storage);
        Callback callback = args -> { };

        module.multiGet(JavaOnlyArray.of("k"), callback);
        module.multiSet(JavaOnlyArray.of(JavaOnlyArray.of("k", "v")), callback);
        module.multiRemove(JavaOnlyArray.of("k"), callback);
        module.multiMerge(JavaOnlyArray.of(JavaOnlyArray.of("k", "v")), callback);
        module.getAllKeys(callback);
        module.clear(callback);
        module.clearSensitiveData();

        assertEquals(List.of("multiGet", "multiSet", "multiRemove", "multiMerge", "getAllKeys", "clear",
                "clearSensitiveData"), storage.calls);
        assertEquals("AsyncSQLiteDBStorage", module.getName());
    }
}
