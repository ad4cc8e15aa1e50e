package com.dalveren.luban.core

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreModulesTest {

    @Test
    fun afterInitializeTheRnLagMonitorResolvesThoughNoFetcherRegistersIt() {
        CoreModules.initialize()

        assertNotNull(CoreModules.rnLagApi.value)
    }
}
