/*
 * Base for the action box list views. createAdapter builds an ActionBoxAdapter with this view as
 * both data and item listener, then onAdapterCreated calls setupHeader, whose override must assign
 * mHeaderView and may put a supplier in callbackHolder that becomes the list's header row.
 * loadData marks the view shown and, while the container is visible, schedules autoHideTask one
 * second later; refreshContent marks it hidden and cancels that task. updateEmptyState reads
 * mHeaderView, so setupHeader must have assigned it first.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import androidx.appcompat.g
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.dalveren.app.tracking.actionbox.NotifolderTabs
import com.dalveren.app.ui.actionbox2.ActionBoxAdapter
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.actionbox2.view.head.NotiFolderHeaderView
import com.dalveren.app.ui.base.RecyclerHeaderFooter
import com.dalveren.app.ui.base.ViewHelper

abstract class ActionBoxBaseView : ActionBoxView {

    /**
     * A single instance is reused so that removeCallbacks can find and cancel the exact task that
     * was posted.
     */
    @JvmField
    val autoHideTask = com.ixtefen.reactpush.v1.load.MarkFolderReadTask(this, 51, 1)

    /**
     * Reading this before setupHeader assigns it throws UninitializedPropertyAccessException.
     */
    open lateinit var mHeaderView: NotiFolderHeaderView

    open val inactiveSellerBannerType: Int = 1

    /** Hands the list its header row: the view that setupHeader made. */
    @JvmField
    val callbackHolder = CallbackHolder()

    constructor(context: Context) : super(context, 51)

    open fun setCurrentlyShown(shown: Boolean) {}

    final override fun createAdapter() {
        adapter = ActionBoxAdapter().also {
            it.dataListener = this
            it.itemListener = this
        }
        // Runs after both listeners are set, so the header is attached to a fully wired adapter.
        onAdapterCreated()
    }

    override fun refreshContent() {
        super.refreshContent()
        setCurrentlyShown(false)
        // handler is null while the view is detached; in that case nothing is cancelled.
        handler?.removeCallbacks(autoHideTask)
    }

    override fun loadData() {
        super.loadData()
        val tabIndex = pageType
        val tabTitles = NotifolderTabs.tabTitles
        val eventInfo = arrayListOf<JsonObject>()
        val event = JsonObject().apply {
            // tabTags is keyed by the folder's action type, which is this view's page type.
            addProperty("noti_tab", NotifolderTabs.tabTags[tabIndex])
        }
        eventInfo.add(event)
        setCurrentlyShown(true)
        // Restart the delayed task only while the container is showing
        if (containerLayout.visibility == VISIBLE) {
            // Removing first means repeated loadData calls leave only one pending run, due 1000 ms
            // after the latest call.
            handler?.removeCallbacks(autoHideTask)
            handler?.postDelayed(autoHideTask, 1000)
        }
    }

    /** Makes mHeaderView and sets callbackHolder.callback to hand it out. */
    open fun setupHeader() {}

    /** The header that setupHeader made becomes the list's first row. */
    open fun onAdapterCreated() {
        setupHeader()
        // With no callback set, the adapter gets no header row.
        callbackHolder.callback?.let { adapter.headerView = RecyclerHeaderFooter.Item(it.get()) }
    }

    final override fun updateEmptyState() {
        recyclerView.setBackgroundColor(g.j(R.color.white))
        when (adapter.isEmpty()) {
            true -> {
                when (mHeaderView.isVisible) {
                    false -> mHeaderView.setEmptyViewVisibility(VISIBLE)
                    else -> mHeaderView.setEmptyViewVisibility(VISIBLE)
                }
            }

            else -> {
                // A non-empty list hides the empty view.
                mHeaderView.setEmptyViewVisibility(GONE)
            }
        }
        // The read-all control is shown whether or not the list is empty.
        mHeaderView.setReadAllViewVisibility(VISIBLE)
    }

    class CallbackHolder {
        @JvmField
        var callback: ViewHelper.ViewSupplier? = null
    }

    companion object {
        const val DEFAULT_BANNER_TYPE = 0
    }
}
