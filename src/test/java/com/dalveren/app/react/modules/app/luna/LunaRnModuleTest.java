package com.dalveren.app.react.modules.app.luna;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** GALunaManager asks Luna with the JS parameters and resolves its answer; no parameters is an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LunaRnModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aLunaAnswerIsResolved() throws Exception {
        LunaRnModule module = new LunaRnModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        BlockingQueue<String> outcomes = RecordingPromise.queue();

        module.getValue("{\"key\":\"home_banner\"}", new RecordingPromise(outcomes));

        String outcome = RecordingPromise.next(outcomes);
        assertTrue(outcome, outcome.startsWith("resolve:") && outcome.contains("\"error\":0"));
        assertTrue(outcome, outcome.contains("\"data\":{"));
    }

    @Test
    public void noParametersIsAnError() throws Exception {
        LunaRnModule module = new LunaRnModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        BlockingQueue<String> outcomes = RecordingPromise.queue();

        module.getValue("", new RecordingPromise(outcomes));

        String outcome = RecordingPromise.next(outcomes);
        assertTrue(outcome, outcome.contains("\"error\":1"));
    }
}
