package com.dalveren.app.ui.home.native_home

import android.annotation.SuppressLint
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.thread.ThreadManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.refresh.RefreshCallback
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback
import androidx.appcompat.g
import java.lang.ref.WeakReference

object NativeHomeDynamicRefresher : RefreshCallback {
    @JvmStatic
    val pageId: String by lazy {
        g.S(R.string.dynamic_home_page_id)
    }

    /**
     * Weak, so this object never keeps a page alive. Every use handles a reference that is unset
     * or cleared.
     */
    @JvmField
    var pageRef: WeakReference<NativeHomeView>? = null

    /**
     * Read once, when the object is initialized. Later config changes only apply if this is
     * reassigned.
     */
    @JvmField
    var nativeHomeEnabled = ShopeeApplication.getInstance().appComponent!!.miscUtil()
        .getBoolean("spp_homepage_dynamic_android", "native_homepage_switch", true)

    var ready = true

    val sectionIds = listOf(
        "home_top_section_v2",
        "home_middle_section_v2",
        "home_product_card_section",
        "home_bottom_section"
    )

    /**
     * Does nothing when native home is off, when no page is attached, or when the tab is hidden. A
     * hidden tab is only logged, and no refresh is queued.
     */
    override fun refresh() {
        if (!nativeHomeEnabled) {
            return
        }
        pageRef?.get()?.also { page ->
            if (!page.isTabShown) {
                SdkUtil.logDebugService(
                    "SppDynamic_NativeHomeView",
                    "refreshPageDataWhenShow, tab not showing"
                )
                // Leaves only the also block.
                return@also
            }
            page.updatePageData(false, null, true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshNativeHome() {
        ThreadManager.getInstance().runOnBackgroundThread(HomeRunnable.refreshTask)
    }

    /**
     * When no page is attached, nothing happens and the callback is never invoked.
     */
    fun refreshPageWithData(callback: GatewayCallback<String>?) {
        pageRef?.get()?.also {
            it.updatePageData(true, callback)
        }
    }

    fun setScrollEnabled(enabled: Boolean) {
        pageRef?.get()?.homeViewCanScroll = enabled
    }

    fun setGuidanceShowing(showing: Boolean) {
        pageRef?.get()?.setIsShowingGuidance(showing)
    }
}
