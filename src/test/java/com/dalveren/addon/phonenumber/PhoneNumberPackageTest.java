package com.dalveren.addon.phonenumber;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;

import com.dalveren.addon.phonenumber.bridge.react.RNPhoneNumberModule;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberPackageTest {

    @Test
    public void formattedNumberReachesJavaScriptAndEmptyInputSkipsTheProvider() throws Exception {
        List<String> asked = new ArrayList<>();
        PhoneNumberPackage addon = new PhoneNumberPackage((raw, consumer) -> {
            asked.add(raw);
            consumer.accept("+62 812-0000");
        }) { };
        List<NativeModule> modules = addon.createReactPackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        RNPhoneNumberModule module = (RNPhoneNumberModule) modules.get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.formatPhoneNumber("08120000", new RecordingPromise(js));
        module.formatPhoneNumber("", new RecordingPromise(js));

        assertEquals("GAMobileNumber", module.getName());
        assertEquals("resolve:{\"phone_number\":\"+62 812-0000\"}", next(js));
        assertEquals("resolve:{}", next(js));
        assertEquals("[08120000]", asked.toString());
    }
}
