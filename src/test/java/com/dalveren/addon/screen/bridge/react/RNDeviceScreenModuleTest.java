package com.dalveren.addon.screen.bridge.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import com.dalveren.addon.screen.impl.ScreenAddonImpl;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RNDeviceScreenModuleTest {

    @Test
    public void theScreenPackageSetsBrightnessAndSecureFlagAndRefusesAnOutOfRangeValue() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
        List<NativeModule> modules = new ScreenAddonImpl().createReactPackage().createNativeModules(context);
        RNDeviceScreenModule module = (RNDeviceScreenModule) modules.get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.setBrightness("{\"brightness\":0.5}", new RecordingPromise(js));
        module.setSecureFlag("{\"isEnabled\":true}", new RecordingPromise(js));
        module.setBrightness("{\"brightness\":1.5}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("GADeviceScreen", module.getName());
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals("resolve:{\"error\":0,\"errorMessage\":\"\"}", RecordingPromise.next(js));
        assertEquals("resolve:{\"error\":0,\"errorMessage\":\"\"}", RecordingPromise.next(js));
        assertEquals("resolve:{\"error\":1,\"errorMessage\":\"brightness must be between 0.0 to 1.0 (inclusive)\"}", RecordingPromise.next(js));
    }
}
