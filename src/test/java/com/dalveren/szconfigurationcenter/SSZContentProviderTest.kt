package com.dalveren.szconfigurationcenter

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SSZContentProviderTest {
    @Test
    fun startingTheProviderSetsUpTheConfigurationCentre() {
        Robolectric.setupContentProvider(SSZContentProvider::class.java)

        assertNotNull(ConfigUtils.configHolder)
        assertNotNull(SSZConfigManager.instance)
    }
}
