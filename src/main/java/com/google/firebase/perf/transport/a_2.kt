/*
 * Bundles nine unrelated jobs behind one Runnable. The kind field picks the branch, and target is
 * cast to the type that branch needs, so a kind paired with the wrong target throws
 * ClassCastException only when run() executes. The branches share no state with each other; each
 * one acts on its own target or on singletons such as FpsMonitor and EventDispatcher3. Any kind
 * outside 0 through 7 falls to the last branch, which expects an Activity.
 */
package com.google.firebase.perf.transport

import android.app.Activity
import android.view.View
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.triggerSource.LocationTrigger
import com.dalveren.app.util.datapoint.module.DataPointModule
import com.dalveren.app.util.datapoint.location.LocationDataPoint
import com.dalveren.ccms.CcmsManager
import com.dalveren.ccms.storage.CcmsStorageEntry
import com.dalveren.ccms.util.CcmsLogger
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher3
import com.dalveren.luban.trackerinternal.base.eventHandler.sender.EventSender
import com.dalveren.luban.trackerinternal.base.eventHandler.sender.EventSendingProvider
import com.dalveren.react.sdk.ReactSdkUtils
import com.dalveren.react.sdk.activity.lifecycle.ActivityLifecycleListener
import com.dalveren.react.sdk.view.boundbox.BoundBoxView
import com.dalveren.sz.szwidget.picker.PickerRecyclerView
import com.ixbevo.merge_common.utils.ErrorDialogs
import com.renreren.common.util.ui.DialogButtonListener
import com.renreren.login.ui.activity.DialogDismissClickListener

/**
 * Runs the task picked by kind on target. The account-banned dialog's contact button is
 * DialogButtonListener's help form.
 */
class a_2(
    val target: Any,
    val kind: Int
) : Runnable {

override fun run() {
    when (kind) {
        0 -> TransportManager.b(target as TransportManager)
        1 -> (target as DataPointModule).apply {
            // Each run creates a fresh LocationDataPoint, gives it the module's tag and context,
            // and builds its trigger around the module itself.
            LocationDataPoint().also {
                it.tag = tag
                it.start(ShopeeApplication.getInstance(), context, ReactSdkUtils, LocationTrigger(this@apply))
            }
        }
        2 -> (target as CcmsManager).also { ccmsInstance ->
            ccmsInstance.run {
                // v2Enabled chooses which storage is copied into memoryCache, and the other
                // storage is left untouched. If the chosen storage is null, this branch does
                // nothing.
                if (v2Enabled) {
                    v2Storage?.run {
                        CcmsLogger.info("CcmsManager", "load session")
                        // An exception partway through is logged and ends the load, but entries
                        // already put are kept, so the cache may hold only part of the store.
                        try {
                            store().allKeys()?.forEach {
                                memoryCache.put(it, load(it))
                            }
                        } catch (e: Exception) {
                            CcmsLogger.error("internal", e)
                        }
                    }
                } else {
                    legacyStorage?.run {
                        try {
                            // Every snapshot value must be a CcmsStorageEntry, and the entry's own
                            // key, not the map key, is used to load and cache.
                            store().snapshot().entries.forEach {
                                val entry = it.value as CcmsStorageEntry
                                memoryCache.put(entry.key, load(entry.key))
                            }
                        } catch (e: java.lang.Exception) {
                            CcmsLogger.error("internal", e)
                        }
                    }
                }
            }
        }
        3 -> (target as FpsMonitor.FpsListener).also {
            FpsMonitor.listeners.remove(it)
        }
        // A null strategy skips only this flush, and EventDispatcher3.flushAll still runs.
        4 -> (target as EventSender).also {
            (it as EventSendingProvider).strategy()?.flush()
            EventDispatcher3.flushAll()
        }
        5 -> (target as ActivityLifecycleListener).notifyListeners()
        6 -> (target as BoundBoxView).also {
            with(it) {
                // Exact specs built from the current width and height, followed by a layout at the
                // current bounds, force a fresh measure and layout pass without changing size. For
                // example, a 300x120 view is measured at exactly 300x120.
                measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                layout(left, top, right, bottom)
            }
        }
        7 -> PickerRecyclerView.snapToNearestItem(target as PickerRecyclerView)
        else -> (target as Activity).also {
            ErrorDialogs.showAccountBannedDialog(it,
                    DialogButtonListener(it, 1),
                    DialogDismissClickListener.linkDismissListener)
        }
    }
}
}
