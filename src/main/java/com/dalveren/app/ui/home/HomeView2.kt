/*
 * Hosts the home screen's tab pager and bottom navigation bar, passing show, hide and destroy
 * events on to tab cells that it finds by their pager tag. Tab switches update the bar, the
 * pager's bottom margin, each tab's selection hook and the visibility of outgoing React tabs. The
 * init block has the activity's HomeComponent inject this view, so the context must implement
 * ComponentProvider. The lateinit pager, adapter, bar and presenter must be set before any tab
 * callback runs. currentTabId is saved in instance state and copied into MainPageRoute on hide.
 * The first measure, layout and draw are each timed once with AspectRecorder markers.
 */
package com.dalveren.app.ui.home

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import apm.launch.HomepageLaunchInfo
import com.beeasy.renreren.R
import com.facebook.react.ReactInstanceManager
import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.ixtefen.android.uikit.tab.core.TabChangeListener
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LinkedTreeMap
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.hometab.MainPageRoute
import com.dalveren.app.data.store.SessionPrefStore
import com.dalveren.app.dynamic.component.rn.DestroyAction
import com.dalveren.app.dynamic.component.rn.ReactViewRegistry
import com.dalveren.app.e2ereporting.AppLaunchTimestamps
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.QrCodeScanRecorder
import com.dalveren.app.e2ereporting.ScanDurationFromAppCreateEvent
import com.dalveren.app.e2ereporting.ScanDurationFromHomeLcpEvent
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.tracking.TrackingConfig
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.ui.common.ShadowLayout
import com.dalveren.app.ui.home.bottom.BottomNavView
import com.dalveren.app.ui.home.handler.HomeTabHelper
import com.dalveren.app.ui.home.mall.TabPager
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.SessionHelper
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ViewUtils
import com.dalveren.navigator.NavigationUtils
import com.dalveren.sdk.util.SdkUtil
import dagger.Lazy

/**
 * tabId seeds both currentTabId and selectedTab. reactManagerProvider is a dagger Lazy, so no
 * ReactInstanceManager is obtained until get() is called on it.
 */
open class HomeView2(
    context: Context,
    tabId: String?,
    @JvmField var reactManagerProvider: Lazy<ReactInstanceManager>
) : RelativeLayout(context), BaseViewLifecycle, TabChangeListener {

    @JvmField
    var navigator: Navigator? = null

    /** The home activity's component, which injects this view and its presenter. */
    val homeComponent: HomeComponent
        get() = (context as ComponentProvider).getComponent() as HomeComponent

    @JvmField
    var userPrefs: SessionPrefStore? = null

    @JvmField
    var tracker: TrackingConfig? = null

    @JvmField
    var tabController: TabController? = null

    lateinit var pagerAdapter: HomePagerAdapter

    @JvmField
    var tabHelper: HomeTabHelper? = null

    @JvmField
    var threadUtil: AlbumInfoHolder? = null

    @JvmField
    var eventBus: UiEventBus? = null

    lateinit var presenter: HomePresenter

    // HomeComponent does not inject it: each home view keeps its own session records.
    var sessionHelper: SessionHelper = SessionHelper()

    lateinit var tabPager: TabPager

    /**
     * Computed once at construction. onTabSwitched picks its margin branch from this value.
     */
    @JvmField
    val hasNavigationBar: Boolean = ViewUtils.isTallScreen(getContext())

    /**
     * Applied to the window's navigation bar only by the branch of onTabSwitched where
     * hasNavigationBar is false.
     */
    @JvmField
    var navBarColor = androidx.appcompat.g.j(R.color.white)

    lateinit var bottomNav: BottomNavView

    @JvmField
    var shadowLayout: ShadowLayout? = null

    @JvmField
    var shadowView: ImageView? = null

    /** True when the pages run under the bottom bar instead of stopping above it. */
    @JvmField
    var isBottomNavOverlay = false

    /**
     * measured, laidOut and drawn are one-shot guards, so the first-frame markers fire only on the
     * first pass of each kind. They are never reset.
     */
    @JvmField
    var measured = false

    @JvmField
    var laidOut = false

    /**
     * Set only after the end marker in onDraw, so the start and end markers both fire during the
     * same first draw.
     */
    @JvmField
    var drawn = false
    /**
     * Key of the tab last entered. It is set from the constructor, from onTabSwitched and from
     * restored state, and onHide copies it to MainPageRoute.defaultTabId, using an empty string
     * when it is null.
     */
    var currentTabId: String? = null

    /**
     * Reset to empty by construction, restore, onShow and every completed tab switch. onHide hands
     * it to MainPageRoute.pendingTabId.
     */
    @JvmField
    var pendingTabId = ""

    /** The tab asked for when the view was made; view setup selects it, or else the first tab. */
    @JvmField
    var selectedTab: String? = tabId
    /**
     * Scroll-state changes are ignored.
     */
    final override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Marks the pager visible and forwards onShow to the selected cell; a view that is not a
     * BaseTabCell is skipped. The pending tab id is then cleared both here and in MainPageRoute.
     */
    final override fun onShow() {
        tabPager.visibleToUser = true
        val cell =
            tabPager.findViewWithTag<View>(tabPager.tagAt(tabPager.selectedIndex))
        if (cell is BaseTabCell) {
            val cell2 = cell
            cell2.onShow()
        }
        pendingTabId = ""
        MainPageRoute.pendingTabId = ""
    }

    /**
     * Mirror of onShow. It also publishes the current and pending tab ids to MainPageRoute.
     */
    final override fun onHide() {
        tabPager.visibleToUser = false
        val cell =
            tabPager.findViewWithTag<View>(tabPager.tagAt(tabPager.selectedIndex))
        if (cell is BaseTabCell) {
            val cell2 = cell
            cell2.onHide()
        }
        MainPageRoute.defaultTabId = currentTabId ?: ""
        MainPageRoute.pendingTabId = pendingTabId
    }

    open val currentIndex: Int
        get() = tabPager.selectedIndex
    /**
     * This and currentTabView dereference tabController with !!, so they throw if it was never
     * injected.
     */
    open val currentTab: TabComponent2?
        get() = tabController!!.getTabComponent(currentIndex)
    open val currentTabView: BaseTabCell?
        get() = tabController!!.getTabCell(currentIndex)

    /**
     * Turns the "new" badge on the me tab on or off.
     *
     * @param show whether the badge should be shown
     */
    open fun setShowMeTabBadge(show: Boolean) {
        val index = tabController!!.indexOfTab("me")
        // A negative index means no tab has the key "me", and the badge is left untouched.
        if (index > -1) {
            val navView = bottomNav
            val item = navView.getItem(index)
            // The badge text is set to the localized "new" string each time, before it is shown or
            // hidden.
            if (item != null && navView.context != null) {
                item.badgeView.setNewText(navView.context.getString(R.string.sp_new))
                item.badgeView.showBadge(show)
            }
        }
    }

    /**
     * Any exception is swallowed, including the cast failing when the context is not a
     * BaseActivity, so the call then has no effect.
     */
    private fun setNavigationBarColor(color: Int) {
        try {
            val activity = context as BaseActivity
            activity.window.navigationBarColor = color
        } catch (e: Exception) {
        }
    }

    /**
     * Delegates to the adapter for the selected index; isRNPageInitialized treats 0 as meaning no
     * React page.
     */
    open fun getReactTag(): Int {
        return pagerAdapter.reactTagAt(currentIndex)
    }

    /** True once the current tab shows a mounted React page, i.e. it has a react tag. */
    fun isRNPageInitialized(): Boolean = getReactTag() != 0

    /**
     * Only a NativeHomeView cell reports several React tags; any other cell type, or no cell,
     * yields null.
     */
    open fun getReactTags(): List<Int>? {
        val cell = pagerAdapter.tabController.getTabCell(currentIndex)
        return if (cell is NativeHomeView) {
            cell.reactTags
        } else null
    }

    /**
     * Index 0 counts as home, whatever its key.
     */
    fun isHomeTabSelected(): Boolean {
        return tabPager.selectedIndex == 0
    }

    /**
     * Walks every tab index and destroys each cell present as a view under its tag. Tabs with no
     * such view are skipped.
     */
    final override fun onDestroy() {
        var i = 0
        while (i < tabPager.tabAdapter.getTabCount()) {
            val view: View? =
                tabPager.findViewWithTag(tabPager.tagAt(i))
            if (view != null && view is BaseTabCell) {
                view.onDestroy()
            }
            i++
        }
    }

    /**
     * The start marker comes before super.onDraw and the end marker after it, so the span covers
     * only the first frame's drawing. Each marker call first creates HomepageLaunchInfo.instance
     * if it is absent.
     */
    public final override fun onDraw(canvas: Canvas) {
        if (!drawn) {
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AspectRecorder.markStart(
                "home_first_frame_draw",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstDrawStart"
            )
        }
        super.onDraw(canvas)
        if (!drawn) {
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AspectRecorder.markEnd(
                "home_first_frame_draw",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstDrawEnd"
            )
            drawn = true
        }
    }

    /**
     * On the first layout pass this ends the measure span opened in onMeasure and starts the
     * layout span, before super lays out the children.
     */
    public final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!laidOut) {
            laidOut = true
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AspectRecorder.markEnd(
                "home_first_frame_measure",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstMeasureEnd"
            )
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AspectRecorder.markStart(
                "home_first_frame_layout",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutStart"
            )
        }
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Opens the measure span only on the first measure pass; later passes measure normally.
     */
    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!measured) {
            measured = true
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AspectRecorder.markStart(
                "home_first_frame_measure",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstMeasureStart"
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A Bundle here is the one written by onSaveInstanceState. A missing key yields an empty id,
     * and reselection goes through setSelectTab, which needs tabController. Any other Parcelable
     * is passed to super unchanged.
     */
    public final override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            currentTabId = state.getString("currentTabId", "")
            pendingTabId = ""
            setSelectTab(currentTabId)
            super.onRestoreInstanceState(state.getParcelable("superState"))
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Wraps the superclass state under "superState" so restore can unwrap it. Only currentTabId is
     * kept; pendingTabId is not saved.
     */
    public final override fun onSaveInstanceState(): Parcelable {
        val b = Bundle()
        b.putParcelable("superState", super.onSaveInstanceState())
        b.putString("currentTabId", currentTabId)
        return b
    }

    /********************************************************************************
     * Inner Callbacks
     */
    final override fun onTabSwitched(previousPosition: Int, position: Int) {
        if (tabController!!.tabViews.size <= 1) {
            onTabEntered(currentTabId)
            return
        }
        if (previousPosition != -1 && tracker!!.enabled) {
            val tabParams = LinkedTreeMap<String, JsonElement>()
            tabParams.put("tab_index", JsonPrimitive(position))
            val params = JsonObject().apply {
                addProperty("device_fingerprint", tracker!!.deviceStore.getFingerprint())
                addProperty("client_timestamp", System.currentTimeMillis())
                addProperty("app_version", AppManager.getAppVersion())
            }
        }
        // The bar changes before the component lookup, so it is updated even when position has no
        // component.
        bottomNav.setInactive(previousPosition)
        bottomNav.setActive(position)
        val tc = tabController!!.getTabComponent(position)
        if (tc != null) {
            // The me-tab entry is recorded only when the view switches into "me" from another tab,
            // because currentTabId still holds the old key here.
            if (currentTabId != tc.key && "me" == tc.key) {
                sessionHelper.store().meTabEntry.record()
            }
        }
        // When position has no component, currentTabId keeps its previous value and no entry hook
        // runs.
        if (tc != null) {
            currentTabId = tc.key
            onTabEntered(currentTabId)
        }
        // The outgoing tab learns it is hidden. A React tab is told directly and a lazy cell
        // through its inner React view. For a native home, DestroyAction runs on the registered
        // React views for the refresher's page id.
        if (previousPosition != position) {
            val tabCell = tabController!!.getTabCell(previousPosition)
            if (tabCell is ReactTabView) {
                tabCell.viewController.onTabHidden()
            } else if (tabCell is LazyTabCell && tabCell.hasReactInnerView()) {
                (tabCell.innerView as ReactTabView).viewController.onTabHidden()
            } else if (tabCell is NativeHomeView) {
                ReactViewRegistry.forEachView(DestroyAction(NativeHomeDynamicRefresher.pageId))
            }
        }
        // The cast requires the context to be a HomeActivity; any other activity throws.
        if (previousPosition != -1) {
            (activity as HomeActivity?)!!.onStateChanged(false, 0)
        }
        val tabKey = tc!!.key
        // Both branches reserve the bar's height below the pager and show the bar. In the other
        // branch, a margin going from 0 to that height triggers requestLayout, while a second
        // switch with the same height does not, and the window's bar colour is also applied.
        if (hasNavigationBar) {
            val pagerParams =
                tabPager.layoutParams as RelativeLayout.LayoutParams
            bottomNav.makeVisible()
            bottomNav.setActive(position)
            pagerParams.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.home_navi_tab_view_height))
            tabPager.layoutParams = pagerParams
        } else {
            // Only relayout the pager when its bottom margin actually changes
            val pagerParams = tabPager.layoutParams as ViewGroup.MarginLayoutParams
            val oldMargin = pagerParams.bottomMargin
            pagerParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.home_navi_tab_view_height)
            if (oldMargin != pagerParams.bottomMargin) {
                tabPager.requestLayout()
            }
            bottomNav.makeVisible()
            bottomNav.setActive(position)
            setNavigationBarColor(navBarColor)
        }
        val navView = bottomNav
        if (position >= 0) {
            // Looks up the selected navigation item; an out-of-range position fails here
            navView.items[position]
        }
        pendingTabId = ""
    }

    open val activity: Activity
        get() = context as BaseActivity

    /**
     * Resets the shadow offset, then calls onSelected on the component for tabId. getOrNull turns
     * a negative or out-of-range index into a no-op.
     */
    fun onTabEntered(tabId: String?) {
        shadowLayout!!.setShadowTopOffset(0)
        val index = tabController!!.indexOfTab(tabId)
        val component: TabComponent<*>? = tabController!!.tabViews.getOrNull(index)
        component?.onSelected()
    }

    /**
     * With dynamic tabs, the middle item's own redirect URL opens, and nothing opens when there is
     * no middle data. Otherwise a fixed scanner route opens with parameters for a QR-only camera.
     * Both URLs get a redirect timestamp appended.
     */
    fun onMiddleButtonClick() {
        val middleBottomData: BottomTab? = bottomNav.getMiddleBottomData()
        if (TabController.dynamicTabsEnabled) {
            if (middleBottomData != null) {
                presenter.trackIconClick(middleBottomData.id)
                ShopeeApplication.getInstance().appComponent!!.navigator().navigate(
                    activity,
                    NavigationUtils.fromUrl(
                        QrCodeScanRecorder.appendRedirectTs(
                            middleBottomData.redirectUrl
                        )
                    )
                )
            }
        } else {
            presenter.trackIconClick("scan")
            val jumpParams: JsonObject = JsonObject().apply {
                addProperty("defaultFeature", "QRCODE_SCANNER")
                addProperty("pageType", "QR_ONLY")
            }
            ShopeeApplication.getInstance().appComponent!!.navigator().navigate(
                activity,
                NavigationUtils.fromUrl(QrCodeScanRecorder.appendRedirectTs("/rn/@shopee-rn/shopeepay/SHOPEEPAY_CAMERA")),
                jumpParams
            )
        }
        // Each duration is reported at most once, guarded by a static flag. A zero start
        // timestamp, or an elapsed time of zero or less, is only logged, and the flag stays false
        // so a later click can report it. For example, a start at elapsedRealtime 5000 and a click
        // at 12000 reports 7000 ms.
        val recorder = QrCodeScanRecorder.INSTANCE
        if (!QrCodeScanRecorder.appCreateDurationRecorded) {
            if (AppLaunchTimestamps.appCreateTimestamp == 0L) {
                SdkUtil.logWarnService("QRCodeScanRecorder", "recordDurationFromAppCreate, appCreateTimestamp == 0")
            } else {
                val duration = SystemClock.elapsedRealtime() - AppLaunchTimestamps.appCreateTimestamp
                if (duration <= 0L) {
                    SdkUtil.logWarnService("QRCodeScanRecorder", "recordDurationFromAppCreate, duration <= 0")
                } else {
                    SdkUtil.logInfo("QRCodeScanRecorder", "recordDurationFromAppCreate, duration:$duration")
                    QrCodeScanRecorder.appCreateDurationRecorded = true
                    recorder.trackScanFlowDuration(ScanDurationFromAppCreateEvent(duration))
                }
            }
        }
        // Follows the same once-only rules, measured from QrCodeScanRecorder.homeLcpTimestamp.
        if (!QrCodeScanRecorder.homeLcpDurationRecorded) {
            if (QrCodeScanRecorder.homeLcpTimestamp == 0L) {
                SdkUtil.logWarnService("QRCodeScanRecorder", "recordDurationFromHomeLcp, appCreateTimestamp == 0")
            } else {
                val duration = SystemClock.elapsedRealtime() - QrCodeScanRecorder.homeLcpTimestamp
                if (duration <= 0L) {
                    SdkUtil.logWarnService("QRCodeScanRecorder", "recordDurationFromHomeLcp, duration <= 0")
                } else {
                    SdkUtil.logInfo("QRCodeScanRecorder", "recordDurationFromHomeLcp, duration:$duration")
                    QrCodeScanRecorder.homeLcpDurationRecorded = true
                    recorder.trackScanFlowDuration(ScanDurationFromHomeLcpEvent(duration))
                }
            }
        }
        // The flow event is recorded in both modes, but only when middle data exists.
        if (middleBottomData != null) {
            FlowTracker.recordFlowEventWithType(
                "navigation_tab", "tab_item_click",
                middleBottomData.id, middleBottomData.sourceType()
            )
        }
    }

    /**
     * Only React and lazy cells take jump params; other cell types ignore them.
     */
    fun setTabJumpParams(tabId: String?, params: JsonObject?) {
        val tabCell = tabController!!.getTabCell(tabController!!.indexOfTab(tabId))
        if (tabCell is ReactTabView) {
            tabCell.setJumpParams(params)
        } else if (tabCell is LazyTabCell) {
            tabCell.setJumpParams(params)
        }
    }

    open fun setMeSubTabIndex(index: Int) {
        // The index is stored on the adapter whether or not the me tab view exists yet. A view
        // that already exists is also updated at once.
        val pagerAdapter = this.pagerAdapter
        pagerAdapter.meSubTabIndex = index
        if (pagerAdapter.meTabView() != null) {
            pagerAdapter.meTabView()?.setSubIndex(index)
        }
    }

    open fun setSelectTab(tabId: String?) {
        // A negative index, meaning the id was not found, leaves the selection unchanged.
        val index = tabController!!.indexOfTab(tabId)
        if (index >= 0) {
            tabPager.selectTab(index, false)
        }
    }

    /**
     * Runs after every property initializer above. clipChildren set to false lets children draw
     * beyond their bounds. The fixed id is needed for the framework to call onSaveInstanceState
     * and onRestoreInstanceState on this view. Injection is timed between the Home_View_Inject
     * markers.
     */
    init {
        clipChildren = false
        currentTabId = tabId
        pendingTabId = ""
        id = R.id.home_view
        if (HomepageLaunchInfo.instance == null) {
            HomepageLaunchInfo.instance = HomepageLaunchInfo()
        }
        AspectRecorder.markStart(
            "Home_View_Inject",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onHomeViewInjectStart"
        )
        ((context as ComponentProvider).getComponent() as HomeComponent).inject(this)
        if (HomepageLaunchInfo.instance == null) {
            HomepageLaunchInfo.instance = HomepageLaunchInfo()
        }
        AspectRecorder.markEnd(
            "Home_View_Inject",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onHomeViewInjectEnd"
        )
    }
}
