package com.dalveren.app.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.apprl.routes.PayCodeScannerRoute;
import com.dalveren.app.dynamic.activity.viewmodel.ScanQrViewModel;
import com.dalveren.core.context.FreshProcess;
import com.google.gson.JsonObject;
import com.ixbevo.dynamic.data.DataStore;
import com.ixbevo.dynamo.template.storage.TemplateLoader;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The pay code scanner route opens the scanner page, which takes its page id and props from the route data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DynamicScannerActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private DynamicScannerActivity open(long redirectTs) {
        return Robolectric.buildActivity(DynamicScannerActivity.class, intent(redirectTs)).create().get();
    }

    private Intent intent(long redirectTs) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("redirect_ts", String.valueOf(redirectTs));
        data.addProperty("source", "home");
        return new PayCodeScannerRoute().createIntent(from, null, data, false);
    }

    @Test
    public void theRouteOpensTheScannerWithItsProps() {
        long redirectTs = System.currentTimeMillis() - 500;
        DynamicScannerActivity activity = open(redirectTs);

        ScanQrViewModel viewModel = activity.getViewModel();
        assertEquals(DynamicScannerActivity.Companion.getPageId(), viewModel.accessKey);
        assertEquals(redirectTs, viewModel.startTime);
        assertEquals("home", viewModel.getProps().get("source").getAsString());
        assertTrue(DataStore.Companion.getStore(viewModel.accessKey).getValues().containsKey("screenWidth"));
    }

    @Test
    public void onResumeTheBundledTemplatesLoadAndTheFlashIsOff() {
        DynamicScannerActivity activity = Robolectric.buildActivity(DynamicScannerActivity.class, intent(System.currentTimeMillis())).setup().get();

        String pageId = DynamicScannerActivity.Companion.getPageId();
        assertEquals("1", TemplateLoader.INSTANCE.getManifestCache().get(pageId).getTemplateVersion());
        assertTrue(TemplateLoader.INSTANCE.getBuiltInFlags().get(pageId));
        assertFalse(DataStore.Companion.getStore(activity.getViewModel().accessKey).getValues().get("is_flash_light_on").getAsBoolean());
    }

    @Test
    public void aStaleStartTimeIsDropped() {
        DynamicScannerActivity activity = open(System.currentTimeMillis() - 60_000);

        ScanQrViewModel viewModel = activity.getViewModel();
        assertEquals(-1L, viewModel.startTime);
        JsonObject stored = DataStore.Companion.getStore(viewModel.accessKey).getValues().get("props").getAsJsonObject();
        assertFalse(stored.has("redirect_ts"));
    }
}
