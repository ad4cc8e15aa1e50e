package com.dalveren.app.react.modules.app.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.renreren.login.ui.activity.LoginAreaCodeActivity;
import com.tencent.mmkv.ShadowMMKV;

import java.util.ArrayList;
import java.util.List;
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

/** GALanguage switches the app's language to a supported tag and tells the listeners; others are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactLanguageModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private final ReactLanguageModule module =
            new ReactLanguageModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    private String update(String params) throws Exception {
        BlockingQueue<String> outcomes = RecordingPromise.queue();
        module.updateLanguage(1, params, new RecordingPromise(outcomes));
        return RecordingPromise.next(outcomes);
    }

    @Test
    public void aSupportedLanguageIsStoredAndAnnounced() throws Exception {
        List<String> announced = new ArrayList<>();
        ServiceRouter.get(LanguageConfiguration.class).listenerHolder().getListeners().add(announced::add);

        String outcome = update("{\"language\":\"th\"}");

        assertTrue(outcome, outcome.contains("\"error\":0") && outcome.contains("\"language\":\"th\""));
        assertEquals("th", ShopeeApplication.getInstance().appComponent.localStore().getLanguage());
        assertEquals(List.of("th"), announced);
    }

    @Test
    public void anUnsupportedTagLeavesTheLanguage() throws Exception {
        String before = ShopeeApplication.getInstance().appComponent.localStore().getLanguage();

        String outcome = update("{\"language\":\"en-US\"}");

        assertTrue(outcome, outcome.contains("language en-US is not support!"));
        assertEquals(before, ShopeeApplication.getInstance().appComponent.localStore().getLanguage());
    }

    @Test
    public void aScreenOpenedAfterTheSwitchTakesTheChosenLanguage() throws Exception {
        update("{\"language\":\"th\"}");

        LoginAreaCodeActivity screen = Robolectric.buildActivity(LoginAreaCodeActivity.class,
                new android.content.Intent().putExtra("dial_prefix", -1)).setup().get();

        assertEquals("th", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
