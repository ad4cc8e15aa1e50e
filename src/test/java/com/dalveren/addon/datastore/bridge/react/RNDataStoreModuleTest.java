package com.dalveren.addon.datastore.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;

import com.dalveren.addon.datastore.impl.DiskDataStore;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNDataStoreModuleTest {

    @Test
    public void savedValueIsLoadedAndAMissingKeyRejects() throws Exception {
        RNDataStoreModule module = new RNDataStoreModule(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), new DiskDataStore(null));
        BlockingQueue<String> js = RecordingPromise.queue();

        module.save("lang", "id", new RecordingPromise(js));
        assertEquals("resolve:{\"status\":1}", next(js));
        module.load("lang", new RecordingPromise(js));
        assertEquals("resolve:id", next(js));
        module.clear("lang", new RecordingPromise(js));
        assertEquals("resolve:{\"status\":1}", next(js));
        module.load("lang", new RecordingPromise(js));
        assertEquals("reject:Key not found: lang", next(js));
        module.load(null, new RecordingPromise(js));
        assertEquals("reject:Key must not be null", next(js));
    }
}
