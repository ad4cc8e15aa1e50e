package com.dalveren.app.ui.home.tabcontroller

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.spp.bottomtab.SppBottomTabManager
import com.dalveren.app.spp.bottomtab.model.AppNaviBarEntry
import com.dalveren.app.spp.bottomtab.model.GetNaviBarEntryListReply
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.core.context.FreshProcess
import com.tencent.mmkv.ShadowMMKV
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class TabControllerTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    @Test
    fun aDynamicBarOpeningOnAnRnTabNamesItsModuleAsTheEntrance() {
        RuntimeEnvironment.getApplication()
        val locale = ShopeeApplication.getInstance().appComponent!!.miscUtil().currentLocaleKey()
        val entries = listOf(
            AppNaviBarEntry("mall", mapOf(locale to "Mall"), "on.png", "off.png", "rn/@shopee-rn/mall/MALL_HOME?from=tab", 2),
            AppNaviBarEntry("me", mapOf(locale to "Me"), "on.png", "off.png", "rn/@shopee-rn/me/ME_PAGE", 2)
        )
        val nativeHome = NativeHomeDynamicRefresher.nativeHomeEnabled
        val allowed = SppBottomTabManager.remoteConfigAllowed
        val loaded = SppBottomTabManager.configLoaded
        val config = SppBottomTabManager.bottomTabConfig
        try {
            NativeHomeDynamicRefresher.nativeHomeEnabled = false
            SppBottomTabManager.remoteConfigAllowed = true
            SppBottomTabManager.configLoaded = true
            SppBottomTabManager.bottomTabConfig = GetNaviBarEntryListReply(entries, "hash")
            val home: BaseActivity = Robolectric.buildActivity(HomeActivity_::class.java).get()

            TabController(WeakReference(home), TabComponentList())

            // The whole redirect URL came back before, prefix and query included.
            assertEquals("@shopee-rn/mall/MALL_HOME", TabController.getEntranceTabKey())
        } finally {
            NativeHomeDynamicRefresher.nativeHomeEnabled = nativeHome
            SppBottomTabManager.remoteConfigAllowed = allowed
            SppBottomTabManager.configLoaded = loaded
            SppBottomTabManager.bottomTabConfig = config
            TabController.dynamicTabsEnabled = false
            TabController.customScanIcon = false
        }
    }
}
