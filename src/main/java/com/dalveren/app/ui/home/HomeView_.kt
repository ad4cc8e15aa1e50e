/*
 * Builds the home screen's tabs once its layout is inflated: onFinishInflate inflates sp_home_view
 * into this view the first time, then fires viewInjector, which calls back onViewChanged because
 * the init block registered this view as its listener. onViewChanged finds the bottom nav and scan
 * button, then puts a TabPager behind them. It injects dependencies and attaches the presenter,
 * fills the bottom nav with one item view per tab component, rebuilds the pager header, and
 * finally selects the current tab. The inflated flag makes inflation and this wiring happen only
 * once per view.
 */
package com.dalveren.app.ui.home

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.beeasy.renreren.R
import com.facebook.react.ReactInstanceManager
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.bottom.BottomNavItemView
import com.dalveren.app.ui.home.bottom.BottomNavView
import com.dalveren.app.ui.home.mall.TabPager
import com.dalveren.app.ui.home.tabcontroller.TabController
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class HomeView_(context: Context, param: String?, reactInstanceManager: dagger.Lazy<ReactInstanceManager>) :
    HomeView2(context, param, reactInstanceManager), HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a repeated call neither inflates the layout again nor
     * rebuilds the tabs.
     */
    var inflated = false
    /**
     * Notifier owned by this view; onFinishInflate calls notifyViewChanged on it, and that is what
     * runs onViewChanged.
     */
    val viewInjector = OnViewChangedNotifier()

    init {
        // Temporarily swaps in this view's notifier so the view registers with it
        val previous = OnViewChangedNotifier.replaceNotifier(viewInjector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Restoring the previous notifier sends later registrations made elsewhere back to their
        // own notifier instead of this view's.
        OnViewChangedNotifier.replaceNotifier(previous)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // These lookups only work after View.inflate has added the layout's children, which is why
        // this method runs only from onFinishInflate.
        this.bottomNav = hasViews.internalFindViewById<BottomNavView>(R.id.sp_bottom_navigation_layout)
        this.shadowView = hasViews.internalFindViewById<ImageView>(R.id.tab_scan_btn)
        // markStart and markEnd use the same pair of keys, so everything up to the end of this
        // method is recorded as one span.
        AspectRecorder.markStart(
            "com/dalveren/app/ui/home/HomeView.onViewInit",
            "com/dalveren/app/ui/home/HomeView#onViewInit"
        )
        val pager = TabPager(context)
        // -1 means MATCH_PARENT in both directions; the bottom margin of one nav-tab height keeps
        // pages from running under the bottom bar.
        val params = RelativeLayout.LayoutParams(-1, -1)
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.home_navi_tab_view_height)
        pager.clipChildren = false
        pager.layoutParams = params
        // Without a custom icon the scan button gets the default drawable here; with one, the icon
        // is bound in the tab loop instead.
        if (!TabController.customScanIcon) {
            this.shadowView!!.setImageResource(R.drawable.ic_scanner_icon_big)
        }
        // Index 0 puts the pager first in drawing order, so the inflated bottom nav and scan
        // button draw on top of it.
        addView(pager, 0)
        this.tabPager = pager
        // Runs before the presenter and navigator are read on the next lines.
        homeComponent.inject(this)
        val homePresenter = presenter
        homePresenter.navigator = navigator
        homePresenter.attachView(this)
        // Requires the hosting context to be a BaseActivity; any other context makes this cast
        // throw.
        navBarColor = (context as BaseActivity).window.navigationBarColor
        // With no tab chosen yet, the first tab component's key becomes the selection. Home is
        // recorded as the launch page, and pendingTabId is cleared. Failures from the LuBanMgr
        // calls are swallowed by runCatching.
        if (TextUtils.isEmpty(selectedTab)) {
            selectedTab = tabController!!.getTabComponent(0)!!.key
            val page = LuBanMgr.PageKey.Home
            runCatching {
                LuBanMgr.getLaunch2Api()?.setLaunch2Page(page.nameStr)
                LuBanMgr.getFocusWindowApi()?.setLaunch2Page(page.nameStr)
            }
            pendingTabId = ""
        }
        bottomNav.visibility = View.VISIBLE
        // With zero or one tab the bar is hidden and no item views, impression event or click
        // listener are set up.
        if (tabController!!.tabComponents.size <= 1) {
            bottomNav.visibility = View.GONE
        } else {
            val iconNames = tabController!!.tabComponents.map { it.key }
            val trackingItems = ArrayList<com.google.gson.JsonObject>()
            iconNames.forEachIndexed { index, iconName ->
                val trackingItem = com.google.gson.JsonObject()
                // order is 1-based
                androidx.constraintlayout.motion.widget.f.c(index + 1, trackingItem, "order", "icon_name", iconName)
                trackingItems.add(trackingItem)
            }
            TrackingHelper.trackImpression("bottom_navigation_bar", trackingItems)
            val items = tabController!!.tabComponents.map { it.item }.toTypedArray()
            val navView = bottomNav
            val scanButton = this.shadowView
            // Width 0 with weight 1 shares the bar equally; for example, five tabs each take a
            // fifth. Item views are appended to itemViews in tab order.
            for ((index, item) in items.withIndex()) {
                val itemView = BottomNavItemView(navView.context)
                // The item view is created in code rather than by the layout inflater, so its
                // onFinishInflate is called directly.
                itemView.onFinishInflate()
                itemView.setOnClickListener(navView)
                // The third tab is the scan entry
                if (index == 2) {
                    navView.scanItem = item
                    // Only with a custom icon is the third item marked as the scan entry and drawn
                    // on the scan button; with fewer than three tabs scanItem is never set.
                    if (TabController.customScanIcon) {
                        item.isScanEntry = true
                        TabItemData.bindScanIcon(scanButton, item)
                    }
                }
                itemView.setData(item)
                navView.addView(itemView, LinearLayout.LayoutParams(0, -1, 1.0f))
                itemView.setOnLongClickListener(navView)
                FlowTracker.recordFlowEventWithType("navigation_tab", "tab_item_impression", item.id, item.sourceType())
                navView.itemViews.add(itemView)
            }
            bottomNav.setOnNavItemClickListener(NavItemClickListener(this))
        }
        this.shadowView!!.setOnClickListener(HomeClickListener(this, 0))
        this.tabPager.setAdapter(pagerAdapter)
        // One less than the tab count keeps every other page alive; for example, 5 tabs give a
        // limit of 4.
        this.tabPager.viewPager.offscreenPageLimit = tabController!!.tabComponents.size - 1
        this.tabPager.setScrollLock(true)
        shadowLayout!!.setShadowTopOffset(0)
        val currentPager = this.tabPager
        val header = currentPager.tabHeader
        // The header is optional; when present it is reset and rebuilt. Each tab's view is tagged
        // and given the pager's shared click listener.
        if (header != null) {
            header.reset()
            val count = header.tabCount()
            val pagerContext = currentPager.context
            for (index in 0 until count) {
                val position = currentPager.getTabPosition(index)
                val tabView = header.getTabView(pagerContext, position)
                if (tabView != null) {
                    tabView.tag = currentPager.getTabTag(index)
                    tabView.setOnClickListener(currentPager.tabClickListener)
                    // Dividers go only between tabs; with 3 tabs they follow indexes 0 and 1. A
                    // null tab view gets no divider.
                    if (index < count - 1) {
                        header.addDivider()
                    }
                }
            }
            currentPager.tabAdapter.notifyDataSetChanged()
        }
        this.tabPager.setTabChangeListener(this)
        setSelectTab(selectedTab)
        TextUtils.isEmpty("")
        AspectRecorder.markEnd(
            "com/dalveren/app/ui/home/HomeView.onViewInit",
            "com/dalveren/app/ui/home/HomeView#onViewInit"
        )
    }

    /**
     * The guard is checked before super, so the layout is inflated and onViewChanged finishes
     * before the base class handles the event.
     */
    public override fun onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true
            View.inflate(this.context, R.layout.sp_home_view, this)
            this.viewInjector.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }
}
