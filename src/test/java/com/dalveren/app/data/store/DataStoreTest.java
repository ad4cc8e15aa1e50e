package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.util.datapoint.location.WifiScanSyncProvider;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void theDeviceIdIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("device_data", Context.MODE_PRIVATE);
        WifiScanSyncProvider provider = new WifiScanSyncProvider(context, new DataStore(prefs));

        String deviceId = provider.store.getDeviceId();

        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, new DataStore(prefs).key());
    }

    @Test
    public void theLocaleIsReadFromTheStoredLanguageWithARegion() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("device_data", Context.MODE_PRIVATE);
        prefs.edit().putString("language", "pt_BR").commit();

        Locale locale = new DataStore(prefs).getLocale();

        assertEquals("pt", locale.getLanguage());
        assertEquals("BR", locale.getCountry());
    }
}
