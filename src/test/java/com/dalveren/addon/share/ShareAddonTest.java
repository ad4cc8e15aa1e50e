package com.dalveren.addon.share;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.addon.share.bridge.react.RNShareModule;
import com.dalveren.addon.share.proto.SharingDataMessage;
import com.dalveren.addon.share.proto.ShowSharingPanelMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.sharing.SharePanelTest;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.btmsheet.BottomSheet;
import com.tencent.mmkv.ShadowMMKV;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The app's share add-on: React's GAShare and a web page's "shareData" share a text through the app's share callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareAddonTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reactAndAWebPageShareATextAndAnEmptyMessageAnswersItsError() throws Exception {
        RuntimeEnvironment.getApplication();
        ShareAddon addon = ShopeeApplication.getInstance().appComponent.shareAddon();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(activity);
        react.onHostResume(activity);
        RNShareModule module = (RNShareModule) addon.createReactPackage().createNativeModules(react).get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.shareData("{\"sharingAppID\":\"copyLink\",\"sharingData\":{\"text\":\"Look\",\"url\":\"https://a.example/p\"}}",
                new RecordingPromise(js));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("resolve:{\"error\":0,\"data\":\"\",\"errorMessage\":\"\"}", next(js));
        assertEquals("Look https://a.example/p", clipboard(activity));
        module.shareData("{}", new RecordingPromise(js));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GAShare", module.getName());
        assertTrue(next(js).contains("\"error\":1"));

        RecordingBridgeCallback page = new RecordingBridgeCallback();
        BridgeHandler web = null;
        for (BridgeHandler handler : addon.createBridge(activity).getModules()) {
            handler.onAttachView(new WebView(activity), page);
            if ("shareData".equals(handler.getModuleName())) {
                web = handler;
            }
        }
        web.onBridgeCalled("1", new SharingDataMessage("copyLink", JsonParser.parseString("{\"text\":\"From the web\"}")));
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"error\":0"));
        assertEquals("From the web", clipboard(activity));
        web.onBridgeCalled("2", new SharingDataMessage(null, null));
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("unknown sharing app"));
    }

    /** The user taps an app that is not installed, then Copy link: the page hears the copy once; a panel cancelled hears the cancel once. */
    @Test
    public void theSharePanelAnswersThePickThatClosesItOrItsCancelOnce() throws Exception {
        RuntimeEnvironment.getApplication();
        ShareAddon addon = ShopeeApplication.getInstance().appComponent.shareAddon();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(activity);
        react.onHostResume(activity);
        RNShareModule module = (RNShareModule) addon.createReactPackage().createNativeModules(react).get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.showSharingPanel("{\"sharingAppIDsTop\":[\"whatsapp\",\"copyLink\"]}", new RecordingPromise(js));
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheet panel = (BottomSheet) ShadowDialog.getLatestDialog();
        SharePanelTest.builderClick(panel, "whatsapp");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        SharePanelTest.builderClick(panel, "copyLink");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = next(js);
        assertTrue(answer, answer.contains("\"sharingAppID\":\"copyLink\"") && answer.contains("\"isAppAvailable\":true"));
        assertFalse(panel.isShowing());
        assertTrue(js.isEmpty());

        RecordingBridgeCallback page = new RecordingBridgeCallback();
        BridgeHandler web = null;
        for (BridgeHandler handler : addon.createBridge(activity).getModules()) {
            handler.onAttachView(new WebView(activity), page);
            if ("showSharingPanel".equals(handler.getModuleName())) {
                web = handler;
            }
        }
        web.onBridgeCalled("1", new ShowSharingPanelMessage(null, null, null, Arrays.asList("whatsapp", "copyLink"), null));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"status\":0"));
        assertEquals(1, page.messages.size());
    }
}
