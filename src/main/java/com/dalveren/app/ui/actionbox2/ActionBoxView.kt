/*
 * Shows one notification tab's list in a recycler view, driven by a presenter chosen by page type.
 * The init block injects fields from the host component, picks the presenter and tells it its tab,
 * and records a start time keyed by page name. setupView must run after that to attach the
 * presenter, build the adapter and load-more listener, and request the first page. Results come
 * back through BatchUpdater, which rebuilds the adapter's flat expandable list, toggles the empty
 * view, and reports the first-screen duration once, measured from that start time.
 */
package com.dalveren.app.ui.actionbox2

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beeasy.renreren.R
import com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper
import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.TrackingConfig
import com.dalveren.app.tracking.actionbox.NotifolderTabs
import com.dalveren.app.tracking.trackingv3.BaseTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxPresenter
import com.dalveren.app.ui.actionbox2.presenter.NotiFolderPresenter
import com.dalveren.app.ui.base.ExpandableActionAdapter
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.ui.home.HomeView
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import dagger.Lazy

open class ActionBoxView(context: Context, val pageType: Int) : BaseTabCell(context), SwipeRefreshLayout.OnRefreshListener, ExpandableActionAdapter.ItemClickListener<ActionContentInfo, ActionContentInfo>, ExpandableActionAdapter.ViewHolderFactory<ActionContentInfo> {

    lateinit var recyclerView: RecyclerView
    lateinit var progressView: View
    lateinit var emptyView: View
    lateinit var folderTitle: TextView
    lateinit var folderIcon: ImageView
    lateinit var containerLayout: LinearLayout
    lateinit var adapter: ActionBoxAdapter
    lateinit var timeUtil: Navigator
    lateinit var navigator: com.dalveren.navigator.Navigator
    lateinit var settingConfigStore: SettingConfigStore

    lateinit var listener: LoadingController

    lateinit var expandController: LoadMoreScrollListener
    lateinit var presenter: ActionBoxPresenter
    lateinit var presenterBinder: AlbumInfoHolder
    lateinit var tracker: TrackingConfig
    lateinit var trackingV3Tracker: BaseTracker
    lateinit var presenterProvider: Lazy<NotiFolderPresenter>
    lateinit var adapterProvider: Lazy<com.dalveren.app.ui.actionbox2.ActionBoxPresenter>

    lateinit var pageName: String

    /** The activity the view is shown in; list clicks navigate from it. */
    val activity: Activity
        get() = context as Activity
    var pendingReport: Boolean = true

    /**
     * Injection has to come first, because both presenter providers and every lateinit field used
     * below are filled by it. The context must implement ComponentProvider with a HomeView
     * component, or the casts throw.
     */
    init {
        ((context as ComponentProvider).getComponent() as HomeView).inject(this)
        // Page type 51 is the notification folder page, 1 the promotion page
        if (pageType != 51) {
            presenter = adapterProvider.get()
        } else {
            presenter = presenterProvider.get()
        }
        presenter.onTabSelected(pageType)
        // The page name keys the start time in FlowTracker.eventStartTimes and names the
        // first-screen metric; any page type other than 1 or 51 falls back to
        // notification_unknown.
        pageName = when(pageType) {
            1 -> "notification_promotion"
            51 -> "notification_main"
            else -> "notification_unknown"
        }
        FlowTracker.eventStartTimes[pageName] = SystemClock.elapsedRealtime()
    }

    override fun trackTabView() {
        // A page type with no tab title is logged with a JSON null as noti_tab.
        val tag = NotifolderTabs.tabTitles.get(pageType)
        // In home's notification tab the tracker is home's, which names no page; the tab's context names it.
        trackingV3Tracker.logView(trackingV3Tracker.pageType.ifEmpty { TrackingHelper.findTrackContext(this)?.pageType ?: "" }, JsonObject().also {
            it.add("noti_tab", tag?.let { tag-> JsonPrimitive(tag) } ?: JsonNull.INSTANCE)
        })
        // Each time the tab view is tracked, the presenter is asked to load data again.
        loadData()
    }

    open fun refreshContent() {
        presenter.refresh()
    }

    open fun loadData() {
        presenter.loadData()
    }

    fun clearCache() {
        listener.show()
    }

    fun hideProgress() {
        progressView.visibility = View.GONE
    }

    open fun updateEmptyState() {
        // The empty view and the list are always shown opposite each other, both decided by the
        // same isListEmpty check.
        emptyView.visibility = if (adapter.isListEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (adapter.isListEmpty()) View.GONE else View.VISIBLE
    }

    open fun createAdapter() {
        adapter = ActionBoxAdapter().also {
            // The view itself builds the list's view holders and receives its item clicks.
            it.viewHolderFactory = this
            it.itemListener = this
        }
    }

    fun setupView() {
        presenterBinder.onPresenterAttached(presenter)
        presenter.attachView(this)

        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(context)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        createAdapter()

        // The load-more listener needs the adapter, so createAdapter must have run first; its
        // callbacks go to the presenter.
        expandController = LoadMoreScrollListener(recyclerView, adapter)
        expandController.callback = presenter
        // Folders found for this page type set their own empty-state title and icon; for other
        // page types both stay as the layout has them.
        BuyerNotifolderUtils.findByType(pageType)?.let { notifolder ->
            folderTitle.setText(notifolder.emptyTitleRes)
            folderIcon.setImageResource(R.drawable.ic_spp_no_product)
        }
        recyclerView.adapter = adapter

        // The first page is requested only after the adapter is attached, so results have a list
        // to fill.
        presenter.onLoadMore()
    }

    override fun onRefresh() {
        refreshContent()
    }

    /**
     * Runnable that applies pendingItems to the adapter. fromCache and pendingItems must be set
     * before it runs, and it clears updating when done.
     */
    inner class BatchUpdater : Runnable {

        var fromCache: Boolean = false

        lateinit var pendingItems: List<ActionContentInfo>

        var updating = false

        override fun run() {
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.enter("run", "com/dalveren/app/ui/actionbox2/ActionBoxView\$BatchUpdater", "runnable")
            }
            // Header and footer placeholders wrap the items, then the expandable list is rebuilt
            // keeping each item's last expansion state
            val items = ArrayList<ActionContentInfo>(pendingItems)
            if (adapter.hasHeader()) {
                // Example: three pending items with both a header and a footer give five parents,
                // with the header placeholder at index 0 and the footer placeholder at index 4.
                items.add(0, adapter.createPlaceholder(-99L))
            }
            if (adapter.hasFooter()) {
                items.add(adapter.createPlaceholder(-98L))
            }
            adapter.mParentList = items
            val expansionStates = adapter.mExpansionStateMap
            val flatItems = ArrayList<ExpandableWrapper<ActionContentInfo, ActionContentInfo>>()
            for (index in 0 until items.size) {
                val parent = items[index]
                // Expansion states are looked up by parent, so an item keeps its state only if it
                // matches a key already in the map; otherwise isInitiallyExpanded decides.
                val expanded = expansionStates[parent]
                adapter.generateParentWrapper(flatItems, parent, expanded ?: parent.isInitiallyExpanded())
            }
            adapter.mFlatItemList = flatItems
            adapter.notifyDataSetChanged()
            updateEmptyState()
            // An empty cache result does not count as the first screen, so the report waits for
            // network data or a non-empty cache; clearing pendingReport afterwards stops any later
            // report.
            if (pendingReport && !(fromCache && pendingItems.isEmpty())) {
                val type = if (fromCache) {
                    "cache"
                } else {
                    "not_cache"
                }
                val category = "notification"
                // remove makes the start time single-use. Example: a start at 1,000 ms and arrival
                // here at 1,850 ms reports 850 ms. With no entry left, no metric is sent, but
                // pendingReport is still cleared.
                val startTime = FlowTracker.eventStartTimes.remove(pageName)
                if (startTime != null) {
                    val elapsedTime = SystemClock.elapsedRealtime() - startTime
                    CyberEyeManager.reportMetric(MetricFactory.firstScreenDurationMetric(
                        pageName,
                        elapsedTime,
                        category,
                        null,
                        Labels().also { it.put("type", type) }
                    ))
                }
                pendingReport = false
            }
            updating = false
            if (isMainThread) {
                TraceLogger.exit("run", "com/dalveren/app/ui/actionbox2/ActionBoxView\$BatchUpdater", "runnable")
            }
        }
    }

    /**
     * One updater is kept per view, so repeated runs share its fromCache, pendingItems and
     * updating fields.
     */
    var batchUpdater = BatchUpdater()
}
