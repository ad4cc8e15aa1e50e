package com.dalveren.app.react.modules.app.encryptedasyncstorage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** GAEncryptedAsyncStorage keeps values encrypted under hashed keys and gives them back on get. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
public class EncryptedAsyncStorageModuleTest {
    private EncryptedAsyncStorageModule module;

    @Before
    public void setUp() {
        TestKeyStoreProvider.install();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        module = new EncryptedAsyncStorageModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aSetValueIsStoredEncryptedAndReadBack() throws Exception {
        BlockingQueue<String> outcomes = RecordingPromise.queue();

        module.set("{\"key\":\"pin_hint\",\"value\":\"blue\"}", new RecordingPromise(outcomes));
        module.get("{\"key\":\"pin_hint\"}", new RecordingPromise(outcomes));

        assertTrue(RecordingPromise.next(outcomes).contains("\"error\":0"));
        assertTrue(RecordingPromise.next(outcomes).contains("\"data\":\"blue\""));
        MMKV store = MMKV.mmkvWithID("rn_encrypted_async_storage");
        assertFalse(store.containsKey("pin_hint"));
        for (String key : store.allKeys()) {
            assertFalse(store.decodeString(key).contains("blue"));
        }
    }

    @Test
    public void aRemovedKeyReadsAsEmpty() throws Exception {
        BlockingQueue<String> outcomes = RecordingPromise.queue();
        module.set("{\"key\":\"token\",\"value\":\"t1\"}", new RecordingPromise(outcomes));

        module.remove("{\"key\":\"token\"}", new RecordingPromise(outcomes));
        module.get("{\"key\":\"token\"}", new RecordingPromise(outcomes));

        RecordingPromise.next(outcomes);
        RecordingPromise.next(outcomes);
        String outcome = RecordingPromise.next(outcomes);
        assertTrue(outcome, outcome.contains("\"data\":\"\""));
    }
}
