package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPinHelperTest {

    @Test
    public void theGivenHelpPageIsOpenedInAViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForgetPinHelper.openCustomerServiceUrl(activity, "https://help.example/form");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://help.example/form", started.getDataString());
    }

    @Test
    public void anEmptyUrlOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForgetPinHelper.openCustomerServiceUrl(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
