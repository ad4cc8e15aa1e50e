package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.datastore.DataStoreAddon;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The started app's component hands out the data store add-on that the React host and web pages share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataStoreServiceTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void componentServesOneDataStoreAddon() {
        DataStoreAddon addon = ShopeeApplication.getInstance().appComponent.dataStoreService();
        addon.provider.put("k", "v", false);

        assertEquals("v", ShopeeApplication.getInstance().appComponent.dataStoreService().provider.get("k"));
    }
}
