package com.dalveren.dalnezo.auth.biometric.core.system.disabled;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;

import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnsupportedBiometricAuthTest {

    @Test
    public void aDeviceWithoutBiometricsRefusesEveryPromptWith90003() {
        UnsupportedBiometricAuth auth = new UnsupportedBiometricAuth();
        final List<String> results = new ArrayList<>();

        auth.authenticate(Robolectric.buildActivity(Activity.class).setup().get(), new AuthPrompt(), "nonce",
                new AuthResultCallback() {
                    @Override
                    public void onSuccess(Signature signature) {
                        results.add("signed");
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        results.add(errorCode + " " + errMsg);
                    }
                });

        assertEquals(0, auth.getBiometricType());
        assertEquals(90003, auth.canAuthenticate());
        assertEquals(1, results.size());
        assertEquals("90003 ERROR BIOMETRIC UNSUPPORTED", results.get(0));
    }
}
