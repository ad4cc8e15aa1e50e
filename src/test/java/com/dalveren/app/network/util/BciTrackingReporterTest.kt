package com.dalveren.app.network.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.core.context.FreshProcess
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The network library's event reporter (the one the app's network client is built with) reports the app's device id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class BciTrackingReporterTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    @Test
    fun theReportedDeviceIdIsTheDeviceStoresId() {
        RuntimeEnvironment.getApplication()
        val deviceId = ShopeeApplication.getInstance().appComponent!!.deviceStore().getDeviceId()
        assertEquals(deviceId, BciTrackingReporter().deviceId)
    }
}
