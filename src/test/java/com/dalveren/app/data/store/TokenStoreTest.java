package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    @Test
    public void loggingOutClearsTheTokensAndResetsTheUser() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("token_store_test", Context.MODE_PRIVATE);
        TokenStore store = new TokenStore(prefs);
        store.setUserId(42L);
        store.setSessionToken("s1");
        store.setBeetalkToken("b1");

        // as LogoutProcessor does
        store.setUserId(0L);
        store.setBeetalkToken(null);
        store.setSessionToken(null);

        assertEquals(0L, prefs.getLong("userId", -1L));
        assertFalse(prefs.contains("sessionToken"));
        assertFalse(prefs.contains("beetalkToken"));
    }
}
