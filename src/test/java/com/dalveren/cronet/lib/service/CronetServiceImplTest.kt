package com.dalveren.cronet.lib.service

import com.dalveren.cronet.config.ABTestConfig
import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.lib.CronetManager
import com.dalveren.cronet.lib.inteceptor.CallInterceptor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

class CronetServiceImplTest {

    @After
    fun resetManager() {
        CronetManager.Holder.instance.configuration = null
        CronetManager.Holder.instance.initialized = false
        CronetManager.Holder.instance.engine = null
    }

    @Test
    fun theInterceptorCarriesTheConfiguredAbTestSwitches() {
        val switches = ABTestConfig(retryUnsendRequest = true)
        CronetManager.Holder.instance.configuration =
            CronetConfiguration.Builder().apply { abTestConfig = switches }.build()

        val interceptor = CronetServiceImpl().createInterceptor() as CallInterceptor

        assertSame(switches, interceptor.abTestConfig)
    }

    @Test
    fun anInitialisedManagerWithoutAnEngineIsNotEnabled() {
        CronetManager.Holder.instance.initialized = true

        assertFalse(CronetServiceImpl().isCronetEnabled())
    }
}
