package com.dalveren.addons.ssplivenesschecksdk.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.addons.ssplivenesschecksdk.impl.DefaultLivenessCheckAddon;
import com.dalnezo.spp.PaySdkHost;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSPRNLivenessCheckSDKModuleTest {

    @Test
    public void startReachesThePaySdksLivenessServiceAndAnUnreadableConfigIsRefused() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The pay SDK starts as the app starts it (its plugin hears that the SDK is up).
        PaySdkHost.INSTANCE.start();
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
        // The pay SDK's own liveness service (its start registers it over the plugin's) runs no check and
        // answers at once with its default result code 2, which reaches JS as a failure.
        String answered = next(js);
        assertTrue(answered, answered.startsWith("resolve:{\"error\":2"));
    }
}
