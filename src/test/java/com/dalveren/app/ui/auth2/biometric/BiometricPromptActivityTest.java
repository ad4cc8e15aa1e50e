package com.dalveren.app.ui.auth2.biometric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;
import com.beeasy.renreren.R;
import com.dalveren.addon.common.BridgeResult2;

/** The biometric prompt screen, asked to decrypt for a user with nothing stored, tells the user, answers the waiting bridge call and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BiometricPromptActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void decryptWithNoStoredKeyFinishesAndAnswersTheBridgeRequest() {
        List<Object> results = new ArrayList<>();
        BiometricAuthHandler.setRequestId("req-1");
        BiometricAuthHandler.setResultCallback(r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiometricPromptActivity.class)
                .putExtra("KEY_INPUT_PROMPT_TYPE", 2).putExtra("KEY_INPUT_REQUEST_ID", "req-1").putExtra("KEY_INPUT_USER_ID", 4242L);
        BiometricPromptActivity activity = Robolectric.buildActivity(BiometricPromptActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.sp_error_internal_no_encrypted_data), ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());
        assertFalse(((com.dalveren.addon.biometricauth2.proto.BiometricResultProto) ((BridgeResult2<?>) results.get(0)).getData()).isSuccess());
    }
}
