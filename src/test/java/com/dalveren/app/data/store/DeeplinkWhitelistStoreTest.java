package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.core.mmkvimpl.PreferencesKeyValueStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkWhitelistStoreTest {

    private DeeplinkWhitelistStore open() {
        Context context = RuntimeEnvironment.getApplication();
        return new DeeplinkWhitelistStore(new PreferencesKeyValueStore(
                context.getSharedPreferences("deeplink_whitelist_store", Context.MODE_PRIVATE)));
    }

    @Test
    public void rulesReadEmptyUntilSavedAndThenSurviveAReopen() {
        assertTrue(open().whiteList.getValue().isEmpty());

        open().whiteList.setValue(Arrays.asList("*.example.com", "pay.example.com"));

        assertEquals(Arrays.asList("*.example.com", "pay.example.com"), open().whiteList.getValue());
    }
}
