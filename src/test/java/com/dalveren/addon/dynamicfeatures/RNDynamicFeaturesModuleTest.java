package com.dalveren.addon.dynamicfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.ui.webview.WebPageActivityTest;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.tencent.mmkv.ShadowMMKV;

import java.util.ArrayList;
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
 * The add-on's React module (what its package registers) and a web page, through the page's bridge, ask for feature
 * modules: the loading screen opens for missing ones, an init is answered once their plugins are set up.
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

    /** The answer to the page's call of callbackId id, once it has come back to the page. */
    private static String answer(BridgeWebView page, String id) throws Exception {
        String js = "";
        for (int i = 0; i < 200 && !js.contains("\"responseId\":\"" + id + "\""); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            js = String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript());
        }
        return js;
    }

    @Test
    public void aSignedInUsersPageGetsItsFeatureModulesInitAndBundleStatusAnswered() throws Exception {
        LoginServer login = LoginServer.start(0);
        Environment environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
        try {
            System.setProperty(LocalEnvironment.SETTING, login.url());
            TestKeyStoreProvider.install();
            RuntimeEnvironment.getApplication();
            LaunchTasks.await();
            StandInLogIn.logIn();
            BridgeWebView page = (BridgeWebView) WebPageActivityTest.open("https://help.example/features", "Features").pageView;

            WebPageActivityTest.post(page, "{\"handlerName\":\"initDFModules\",\"callbackId\":\"i1\",\"data\":{\"moduleNames\":[\"nfc\",\"livechat\"]}}");
            String init = answer(page, "i1");
            WebPageActivityTest.post(page, "{\"handlerName\":\"initDFModules\",\"callbackId\":\"i2\",\"data\":{\"moduleNames\":[]}}");
            String none = answer(page, "i2");
            WebPageActivityTest.post(page, "{\"handlerName\":\"getRNBundleStatus\",\"callbackId\":\"b1\",\"data\":{\"bundleNames\":[\"home\"]}}");
            String bundles = answer(page, "b1");

            assertTrue(init, init.contains("\"responseId\":\"i1\",\"responseData\":{\"error\":0"));
            assertTrue(none, none.contains("\"responseId\":\"i2\"") && none.contains("moduleNames should not be empty"));
            // the bundle is not on disk yet: status 0
            assertTrue(bundles, bundles.contains("\"responseId\":\"b1\",\"responseData\":{\"error\":0,\"data\":{\"bundles\":[{\"bundleName\":\"home\",\"status\":0}]}"));
        } finally {
            login.stop();
            System.clearProperty(LocalEnvironment.SETTING);
            GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        }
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
