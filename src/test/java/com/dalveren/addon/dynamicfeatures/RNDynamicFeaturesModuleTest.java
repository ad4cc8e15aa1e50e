package com.dalveren.addon.dynamicfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule;
import com.dalveren.addon.dynamicfeatures.bridge.web.InitDFModulesBridge;
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesRequest;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The add-on's React module (what its package registers) and web bridge ask for feature modules: the loading screen opens
 * for missing ones, an init is answered once their plugins are set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNDynamicFeaturesModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private RNDynamicFeaturesModule module() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        return (RNDynamicFeaturesModule) new DynamicFeaturesPackage().createNativeModules(context).get(0);
    }

    @Test
    public void aDownloadRequestOpensTheLoadingScreenForAMissingModuleAndGetsTheFailedInstallsError() {
        List<Object> answers = new ArrayList<>();
        module().downloadDFModules("{\"moduleNames\":[\"dfpluginseabank\"],\"progress\":1,\"hideCancelButton\":true}",
                new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0])));
        ShadowLooper.idleMainLooper();

        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(answers.toString(), screen);
        assertEquals(DynamicFeatureLoadingActivity_.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("hideCancelButton", false));
        // No Play Store: the split install fails (-14) at once; the screen, opening after that, stays on its loader.
        assertTrue(answers.toString(), answers.toString().contains("Split Install Error(-14)"));
        DynamicFeatureLoadingActivity_ loading = Robolectric.buildActivity(DynamicFeatureLoadingActivity_.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(!loading.isFinishing() && loading.dynamicLoader.isShown());
    }

    @Test
    public void aPagesInitOfAFeatureModuleIsAnsweredOnceItsPluginsAreSetUp() throws Exception {
        module();
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        InitDFModulesBridge bridge = new InitDFModulesBridge(RuntimeEnvironment.getApplication());
        bridge.onAttachView(new WebView(RuntimeEnvironment.getApplication()), page);

        bridge.onBridgeCalled("1", new InitDFModulesRequest(Collections.singletonList("nfc")));
        for (int i = 0; i < 100 && page.messages.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"responseData\":{\"error\":0"));
    }

    @Test
    public void aRequestWithoutModuleNamesIsAnsweredWithAnError() {
        List<Object> answers = new ArrayList<>();
        module().downloadDFModules("{\"progress\":1}", new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0])));
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).toString().contains("moduleNames should not be empty"));
    }
}
