package com.dalveren.luban.core

import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogTask
import org.junit.Assert.assertEquals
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

    @Test
    fun withoutADeployedAppLogModuleAnUploadTaskFailsToItsCallback() {
        val failures = mutableListOf<String>()

        CoreModules.aptLogApi.value!!.handleLogTask(AptLogTask.UNKNOWN, 100, null, object : AptLogCallback {
            override fun onFailed(errorMsg: String) {
                failures.add(errorMsg)
            }
        })

        assertEquals(1, failures.size)
    }
}
