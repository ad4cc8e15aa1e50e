package com.dalveren.addon.pfbmanager.bridge.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.addon.pfbmanager.PfbDownloadListener;
import com.dalveren.addon.pfbmanager.PfbObserver;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNPfbManagerModuleTest {

    @Test
    public void aDownloadAsksTheManagerAndAnswersItsFailure() {
        List<Boolean> deleteCache = new ArrayList<>();
        List<Object> resolved = new ArrayList<>();
        RNPfbManagerModule module = new RNPfbManagerModule(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()),
                new PfbObserver() {
                    @Override
                    public void download(Activity activity, boolean delete, PfbDownloadListener listener) {
                        deleteCache.add(delete);
                        listener.onError(new Exception("no pfb"));
                    }

                    @Override
                    public void setPfb(String displayName, String baseUrl) {
                    }
                });

        module.downloadPFB(0, "{\"deleteCache\":true}", new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add("rejected")));

        assertEquals(1, deleteCache.size());
        assertTrue(deleteCache.get(0));
        assertEquals(1, resolved.size());
        assertTrue(String.valueOf(resolved.get(0)), String.valueOf(resolved.get(0)).contains("no pfb"));
    }
}
