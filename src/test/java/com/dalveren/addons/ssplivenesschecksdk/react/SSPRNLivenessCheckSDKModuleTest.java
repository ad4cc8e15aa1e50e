package com.dalveren.addons.ssplivenesschecksdk.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addons.ssplivenesschecksdk.impl.DefaultLivenessCheckAddon;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.dalnezo.livenesscheck.ui.LivenessCheckActivity;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SSPRNLivenessCheckSDKModuleTest {

    @Test
    public void startOpensTheLivenessCheckScreenAndAnUnreadableConfigIsRefused() throws Exception {
        FreshProcess.reset();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The pay SDK starts as the app starts it: its plugin hears that the SDK is up, in the launch's tasks.
        LaunchTasks.await();
        SSPRNLivenessCheckSDKModule module = (SSPRNLivenessCheckSDKModule) new DefaultLivenessCheckAddon()
                .createReactPackage().createNativeModules(context).get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(host);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.startLivenessCheck(1, "null", new RecordingPromise(js));
        module.startLivenessCheck(2, "{\"shouldSkipLivenessCheck\":true,\"skipButtonName\":\"Later\"}",
                new RecordingPromise(js));

        assertEquals("SSPRNLivenessCheckSDK", module.getName());
        String refused = next(js);
        assertTrue(refused, refused.contains("\"error\":1") && refused.contains("skipConfig"));
        // The plugin's liveness service, registered before the pay SDK's default, opens the check screen.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivenessCheckActivity.class.getName(), started.getComponent().getClassName());
    }
}
