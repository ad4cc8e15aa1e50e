package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule;
import com.dalveren.app.react.modules.base.ReactHelper;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;
import com.dalveren.app.react.modules.ui.email.EmailModule;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The host-helper modules of ShopeeReactPackage, called on a screen that hosts React pages. */
@RunWith(RobolectricTestRunner.class)
public class ReactHostModulesTest {

    /** A React host screen keeping its helpers by module name, as the home screen does. */
    public static class HostActivity extends Activity implements ReactHost {
        private final Map<String, ReactHelper> helpers = new HashMap<>();
        @Override public int getReactTag() { return 1; }
        @Override public Activity getContext() { return this; }
        @Override public void registerModule(String name, ReactHelper module) { helpers.put(name, module); }
        @Override public ReactHelper findModule(String name) { return helpers.get(name); }
        @Override public ReactModuleRegistry getModuleRegistry() { return module -> { }; }
        @Override public void invokeDefaultOnBackPressed() { }
    }

    private static ReactApplicationContext hostedContext(Activity activity) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        return context;
    }

    @Test
    public void aPageWaitingForTheSmsCodeGetsTheNextOtpReceived() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SMSCodeListenerModule module = new SMSCodeListenerModule(hostedContext(host), null);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.listenForCode(new RecordingPromise(js));
        EventBus.post("OTP_RECEIVED", new EventReceiver("123456"), EventBus.BusType.NETWORK_BUS);

        assertEquals("resolve:{\"error\":0,\"code\":\"123456\"}", RecordingPromise.next(js));
    }

    @Test
    public void anEmailWithoutImageOpensTheMailAppWithRecipientsAndSubject() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        EmailModule module = new EmailModule(hostedContext(host));
        BlockingQueue<String> js = RecordingPromise.queue();

        module.openEmailComposer("{\"recipients\":[\"a@b.c\"],\"subject\":\"Hi\",\"body\":\"text\"}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent sent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertArrayEquals(new String[] {"a@b.c"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("resolve:{\"status\":0}", RecordingPromise.next(js));
    }
}
