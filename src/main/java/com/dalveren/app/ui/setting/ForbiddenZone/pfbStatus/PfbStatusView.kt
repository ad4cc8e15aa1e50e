/*
 * Shows a growing list of bundle sync status rows, starting with one "PFB Selected " row in
 * progress. onStart registers a PfbStatusListener for this view as the ReactPush status tracker,
 * sets syncing and runs a task on the UI thread; resetBundleState passes this view to
 * ReactManager.startSync. onFinish and onError act only once syncing is set: they remove the
 * tracker, forward to PfbCallbackHolder.callback, append a final row and post a task two seconds
 * later. Rows change through updateStatus and addStatus.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.SyncStatus
import com.ixtefen.reactpush.v0.EventPayload
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.AppNavigator
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.ItemAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.ComponentProvider
import com.dalveren.logger.manager.LoggerManager

class PfbStatusView @JvmOverloads constructor(context: Context) : RecyclerView(context, null), EventPayload, BaseViewLifecycle {
    lateinit var mScope: AlbumInfoHolder
    lateinit var mActivity: Activity
    lateinit var mLoginStore: SettingStore

    private val adapter = PfbStatusAdapter()

    private lateinit var statusList: ArrayList<PfbStatusItem>

    /**
     * Set only in onStart; until then onFinish and onError ignore their calls.
     */
    private var syncing = false

    init {
        ((context as ComponentProvider).getComponent() as SettingComponent).inject(this)
        layoutManager = NPALinearLayoutManager(context)
        setAdapter(adapter)

        CsrfTokenUtil.init()
        statusList = arrayListOf(
            PfbStatusItem("PFB Selected ", SyncStatus.PROGRESS)
        )
        adapter.items = statusList
        adapter.notifyDataSetChanged()
    }

    override fun onFinish(success: Boolean) {
        if (syncing) {
            ReactPush.removeStatusTracker()
            PfbCallbackHolder.callback?.onSuccess()
            addStatus(PfbStatusItem("The PFB has been download successfully", SyncStatus.SYNC_COMPLETE))
            postDelayed(androidx.profileinstaller.k(this, 4), 2000L)
        }
    }

    override fun onError(exception: Exception) {
        if (syncing) {
            ReactPush.removeStatusTracker()
            PfbCallbackHolder.callback?.onError(exception)
            ReactManager.getInstance().appComponent.bundleStore()
            // A null exception message becomes a single-space row.
            addStatus(PfbStatusItem(exception.message ?: " ", SyncStatus.SYNC_FAILED))
            postDelayed(androidx.profileinstaller.l(this, exception, 6), 2000L)
        }
    }

    fun updateStatus(item: PfbStatusItem) {
        // Rows are matched by message text and the first match wins: with rows ["PFB Selected "],
        // an item ("PFB Selected ", SYNC_COMPLETE) gives index 0, so only that row's status
        // changes and is redrawn; any other message gives -1 and is appended.
        val index = statusList.indexOfFirst { it.message == item.message }
        if (index < 0) {
            addStatus(item)
        } else {
            statusList[index].status = item.status
            adapter.notifyItemRangeChanged(index, 1, null)
        }
    }

    fun addStatus(item: PfbStatusItem) {
        statusList.add(item)
        // The new row is the last one, so with two rows it is inserted at position 1 and the list
        // scrolls to the adapter's last row.
        adapter.notifyItemInserted(statusList.size - 1)
        scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Activities are finished and a toast is shown before the tracker is removed and the restart
     * is requested.
     */
    fun restartApp() {
        // Restart App
        AppNavigator.finishAll(context)
        ToastManager.instance.show("Please wait for app to restart", null)
        ReactPush.removeStatusTracker()
        ShopeeApplication.restartApp(false, null, null)
    }

    fun resetBundleState() {
        // pendingSync is cleared while holding the lock on the ReactManager instance.
        synchronized(ReactManager.getInstance()) {
            ReactManager.pendingSync = null
        }
        val store = ReactManager.getInstance().appComponent.bundleStore()
        val state = store.getState()
        // The edited state is saved before startSync is called.
        state.setAppVersion(52808)
        state.setSyncLocalSuccess()
        store.saveState(state)
        ReactManager.getInstance().startSync(this)
    }

    override fun onStart() {
        LoggerManager.getInstance().log(ShopeeApplication.getInstance().moduleContext, "PFBStatusView: ", "setUpStatusTracker")
        ReactPush.statusTracker = PfbStatusListener(this)
        LoggerManager.getInstance().log(ShopeeApplication.getInstance().moduleContext, "PFBStatusView: ", "bundle sync start.")
        syncing = true
        mActivity.runOnUiThread(com.google.android.datatransport.runtime.scheduling.jobscheduling.q(this, 1))
    }

    /**
     * Drops the tracker registered in onStart when the view's lifecycle ends.
     */
    override fun onDestroy() {
        ReactPush.removeStatusTracker()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    class PfbStatusAdapter : ItemAdapter<PfbStatusItem>() {
        override fun createItemView(vg: ViewGroup): View {
            return PfbStatusItemView(vg.context)
        }
    }

    class PfbStatusItemView(context: Context) : ConstraintLayout(context), Bindable<Any?> {

        private val itemView = PfbStatusCard(context).also {
            it.onFinishInflate()
            addView(it)
        }

        override fun bind(any: Any?) {
            // Casts without a null check; binding null or another type throws.
            val item = any as PfbStatusItem
            itemView.setStatusView(item)
        }
    }
}
