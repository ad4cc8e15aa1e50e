package com.dalveren.react.sdk.bridge.modules.app.storage;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AsyncSQLiteDBStorage (MMKV-backed): set stores values, merge deep-merges JSON objects into them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
public class MMKVAsyncStorageModuleTest {

    @Test
    public void mergeDeepMergesIntoTheStoredObject() throws Exception {
        MMKVAsyncStorageModule module =
                new MMKVAsyncStorageModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        List<Integer> answers = new ArrayList<>();
        Callback callback = args -> answers.add(args.length);

        module.multiSet(JavaOnlyArray.of(JavaOnlyArray.of("profile", "{\"a\":{\"x\":1,\"y\":2},\"b\":[1]}")), callback);
        module.multiMerge(JavaOnlyArray.of(JavaOnlyArray.of("profile", "{\"a\":{\"y\":3},\"b\":5}")), callback);

        assertEquals(List.of(0, 0), answers);
        JSONObject stored = new JSONObject(MMKV.defaultMMKV().decodeString("profile"));
        assertEquals(1, stored.getJSONObject("a").getInt("x"));
        assertEquals(3, stored.getJSONObject("a").getInt("y"));
        assertEquals(5, stored.getInt("b"));
    }
}
