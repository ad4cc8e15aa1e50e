package com.dalveren.addon.asyncstorage.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.asyncstorage.bridge.react.RNAsyncStorageModule;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.react.ReactManager;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataStoreAsyncStorageTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void javaScriptStoresAndRemovesPairsInTheAppsStore() throws Exception {
        RuntimeEnvironment.getApplication();
        AsyncStorageAddon addon = ReactManager.getInstance().appComponent.asyncStorageAddon();
        RNAsyncStorageModule module = (RNAsyncStorageModule) addon.createReactPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        DataStoreAsyncStorage store = (DataStoreAsyncStorage) addon.getProvider();
        BlockingQueue<String> js = new ArrayBlockingQueue<>(4);
        Callback callback = args -> js.add(Arrays.toString(args));

        module.multiSet(JavaOnlyArray.of(JavaOnlyArray.of("cart", "3"), JavaOnlyArray.of("lang", "id")), callback);
        assertEquals("[]", js.poll(2, TimeUnit.SECONDS));
        assertEquals("3", store.getDatastore().getString("cart"));
        module.multiRemove(JavaOnlyArray.of("cart"), callback);

        assertEquals("[]", js.poll(2, TimeUnit.SECONDS));
        assertNull(store.getDatastore().getString("cart"));
        assertEquals("id", store.getDatastore().getString("lang"));
    }
}
