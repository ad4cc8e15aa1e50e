package com.dalveren.app.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.apprl.routes.PayCodeScannerRoute;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.dynamic.activity.viewmodel.ScanQrViewModel;
import com.dalveren.core.context.FreshProcess;
import com.facebook.yoga.ShadowYogaNative;
import com.google.gson.JsonObject;
import com.ixbevo.dynamic.data.DataStore;
import com.ixbevo.dynamo.template.storage.TemplateLoader;
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The pay code scanner route opens the scanner page, which takes its page id and props from the route data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowYogaNative.class})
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

    @Test
    public void aNewScannerStartsWithoutTheEarlierScannersValues() {
        open(System.currentTimeMillis()).getViewModel().reportQrStringTs(1234L);

        DynamicScannerActivity activity = open(System.currentTimeMillis());

        assertFalse(DataStore.Companion.getStore(activity.getViewModel().accessKey).getValues().containsKey("qrStringTs"));
    }

    private ActivityController<DynamicScannerActivity> scanner;

    /** Drops what a test stored for the page, so that the next test finds only the bundled templates. */
    @After
    public void dropStoredTemplates() {
        FreshProcess.freshInstall(DynamicScannerActivity.Companion.getPageId());
    }

    /** Opens the scanner on a template the page's template store holds, as a download leaves it, and waits for its render. */
    private ViewGroup renderStored(String template) throws InterruptedException {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        String pageId = DynamicScannerActivity.Companion.getPageId();
        TemplateStorageWriter.INSTANCE.saveJsonString(pageId, "scanner_page", "", template);
        TemplateLoader.INSTANCE.getPageMemory().remove(pageId);
        scanner = Robolectric.buildActivity(DynamicScannerActivity.class, intent(System.currentTimeMillis())).setup();
        DynamicScannerActivity activity = scanner.get();
        long end = System.currentTimeMillis() + 5000;
        while ((activity.dynamicView.getChildCount() == 0 || !activity.dynamicView.isAttachedToWindow())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // the next frame lays the page out
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (ViewGroup) activity.dynamicView.getChildAt(0);
    }

    @Test
    public void aStoredTemplateRendersToViewsLaidOutByYoga() throws InterruptedException {
        ViewGroup page = renderStored("{\"type\":\"root\",\"children\":[{\"type\":\"layout\",\"padding\":\"8\",\"children\":["
                + "{\"type\":\"text\",\"src\":\"Scan to pay\"},{\"type\":\"text\",\"src\":\"Point the camera at a code\",\"marginTop\":\"4\"}]}]}");

        TextView title = (TextView) page.getChildAt(0);
        TextView hint = (TextView) page.getChildAt(1);
        assertEquals("Scan to pay", title.getText().toString());
        assertEquals("Point the camera at a code", hint.getText().toString());
        assertTrue(title.getHeight() > 0);
        assertEquals(title.getLeft(), hint.getLeft());
    }

    @Test
    public void aRootWithATextAloneRendersItToo() throws InterruptedException {
        ViewGroup page = renderStored("{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Scan to pay\"}]}");

        assertEquals("Scan to pay", ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTimerOnThePageRunsItsStartActions() throws InterruptedException {
        long target = System.currentTimeMillis() + 60_000;
        renderStored("{\"type\":\"root\",\"children\":[{\"type\":\"timer\",\"countMode\":1,\"targetTimestamp\":\"" + target + "\","
                + "\"format\":[\"minute\",\"second\"],"
                + "\"onStart\":[{\"steps\":[{\"actionType\":\"setPool\",\"params\":{\"timerStarted\":\"yes\"}}]}]}]}");
        ShadowLooper.idleMainLooper();

        String pageId = DynamicScannerActivity.Companion.getPageId();
        assertEquals("yes", DataStore.Companion.getStore(pageId).getValues().get("timerStarted").getAsString());
        scanner.destroy();
    }
}
