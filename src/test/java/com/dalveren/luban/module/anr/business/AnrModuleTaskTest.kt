package com.dalveren.luban.module.anr.business

import com.dalveren.luban.toggle.FeatureToggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AnrModuleTaskTest {

    @After
    fun resetToggle() {
        FeatureToggles.anrTaskV2Enabled = false
    }

    @Test
    fun createTaskFollowsTheV2ToggleAndSharesTheProperty() {
        val provider = AnrModuleTask(true, null)
        FeatureToggles.anrTaskV2Enabled = false
        val first = provider.createTask()
        FeatureToggles.anrTaskV2Enabled = true
        val second = provider.createTask()

        assertTrue(first is AnrTask)
        assertTrue(second is AnrTaskV2)
        assertEquals("ANR", second.property.name)
        assertTrue(first.property === second.property)
    }
}
