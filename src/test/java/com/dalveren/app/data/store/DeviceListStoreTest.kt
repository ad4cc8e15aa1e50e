package com.dalveren.app.data.store

import android.content.Context
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.core.mmkvimpl.PreferencesKeyValueStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceListStoreTest {

    /** A store fetched just now, so the list is not refetched from the network. */
    private fun freshStore(deviceListJson: String?): DeviceListStore {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("device_list_test", Context.MODE_PRIVATE)
        prefs.edit().clear().putInt("timestamp", TimeHelper.currentTimeSeconds()).apply()
        if (deviceListJson != null) {
            prefs.edit().putString("device_list", deviceListJson).apply()
        }
        return DeviceListStore(PreferencesKeyValueStore(prefs))
    }

    @Test
    fun theDeviceModelIsLookedUpInTheStoredList() {
        // Robolectric's Build.MODEL is "robolectric"; entries are compared lowercased.
        assertTrue(freshStore("{\"firebasePerfDisabled\":[\"pixel 7\",\"robolectric\"]}").isDeviceInList())
        assertFalse(freshStore("{\"firebasePerfDisabled\":[\"pixel 7\"]}").isDeviceInList())
    }

    @Test
    fun aListWithoutTheFeatureFallsBackToTheDefaults() {
        assertFalse(freshStore("{\"other\":[\"robolectric\"]}").isDeviceInList())
        assertFalse(freshStore(null).isDeviceInList())
    }
}
