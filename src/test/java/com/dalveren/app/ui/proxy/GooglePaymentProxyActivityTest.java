package com.dalveren.app.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.handler.RedirectHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePaymentProxyActivityTest {

    private static final String ACTION = "com.google.android.payments.standard.AUTHENTICATE_V1";

    @Test
    public void anAuthenticationRequestOpensAccountLinkingAtHome() {
        Intent intent = new Intent(ACTION)
                .putExtra("gspAuthenticationRequest", "req1")
                .putExtra("gspAssociationId", "as9");
        GooglePaymentProxyActivity activity = Robolectric.buildActivity(GooglePaymentProxyActivity.class, intent).setup().get();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        String redirect = home.getStringExtra("redirect");
        assertTrue(redirect, redirect.startsWith("home?apprl="));
        assertTrue(redirect, redirect.contains("ACCOUNT_LINKING_MERGE"));
        assertTrue(redirect, redirect.contains("associationId"));
        assertEquals(redirect, RedirectHandler.pendingRedirect);
        assertSame(activity, GooglePaymentProxyActivity.instance);
    }

    @Test
    public void withoutARequestItCloses() {
        GooglePaymentProxyActivity activity = Robolectric.buildActivity(GooglePaymentProxyActivity.class, new Intent(ACTION)).setup().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
