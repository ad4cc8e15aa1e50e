package com.dalveren.libdeviceinfo.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void theAndroidIdIsReadAsAnUnsignedHexNumber() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ffffffffffffff01");
        assertEquals(0xffffffffffffff01L, new DeviceIdProvider(new WeakReference<>(context)).getDeviceId());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "not-hex");
        assertEquals(0L, new DeviceIdProvider(new WeakReference<>(context)).getDeviceId());
    }
}
