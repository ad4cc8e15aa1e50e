/*
 * Abstract base for expandable recycler adapters that back the action box list. It starts with an
 * empty parent list and tracks an optional header and footer row. It also attaches click and
 * long-click handlers to rows when an itemListener is set. A click casts the listener to
 * ActionBoxView and the item to ActionContentInfo, then updates the presenter and sends both click
 * trackers a record whose fields depend on the view's pageName. A long click opens a one-entry
 * delete dialog. Subclasses supply parent view holders, the header view and the binding.
 */
package com.dalveren.app.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.actionbox2.ActionMenuCallback
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker
import com.dalveren.app.ui.dialog.DialogHelper
import java.util.ArrayList

abstract class ExpandableActionAdapter<P : Parent<C>?, C> :
        ExpandableRecyclerAdapter<P, C, ParentViewHolder<*, *>, ChildViewHolder<*>>, ActionBoxBinder {
    /**
     * A non-null header counts as one row, and isAdapterEmpty subtracts it.
     */
    var headerView: RecyclerHeaderFooter.Item? = null
    var footerView: RecyclerHeaderFooter.Item? = null
    /** Makes the load-more footer row when no footerView is set; LoadMoreScrollListener sets it. */
    @JvmField
    var footerViewProvider: BaseListAdapter.FooterViewProvider? = null
    fun hasHeader(): Boolean {
        return headerView != null
    }

    fun hasFooter(): Boolean {
        return footerView != null
    }

    abstract fun createParentViewHolder(parent: ViewGroup, viewHolderFactory: ViewHolderFactory<P>?): ParentViewHolder<*, *>
    /**
     * Header and footer rows are subtracted. For example, an item count of 2 with both set leaves 0,
     * so the adapter counts as empty.
     */
    fun isAdapterEmpty(): Boolean {
        var realCount: Int = itemCount
        if (hasHeader()) {
            realCount--
        }
        if (hasFooter()) {
            realCount--
        }
        return realCount == 0
    }

    var viewHolderFactory: ViewHolderFactory<P>? = null
    var itemListener: ItemClickListener<P, C>? = null

    /**
     * Creates the header view.
     *
     * @param parent Parent Layout
     */
    abstract fun createHeaderView(parent: ViewGroup?): View?

    abstract fun bindChildViewHolder(childViewHolder: ParentViewHolder<*, *>, item: P)
    /**
     * Handlers are attached only if itemListener is non-null at bind time. They read the listener
     * again at click time, so clearing it later turns clicks into no-ops.
     */
    fun bindItemListeners(holder: RecyclerView.ViewHolder, item: P, position: Int) {
        if (itemListener != null) {
            holder.itemView.setOnClickListener {
                val listener = itemListener
                if (listener != null) {
                    val clickPosition = holder.adapterPosition
                    // the item listener is always the action box view
                    val view = listener as ActionBoxView
                    // The item must be an ActionContentInfo and the listener an ActionBoxView,
                    // otherwise these casts throw ClassCastException.
                    val info = item as ActionContentInfo
                    // The item is marked read and selected before refresh is called, and both
                    // updates happen before any tracking.
                    view.presenter.markRead(info.unreadId)
                    view.presenter.selectAction(info.id)
                    view.presenter.refresh()
                    view.tracker.trackClick(info.id)
                    // This is holder.adapterPosition read at click time, so it stays current even
                    // if rows move without a rebind.
                    view.tracker.trackClickDetails(info.id, info.actionType, info.actionCategory, info.isUnread, clickPosition)
                    androidx.appcompat.d.Q(info, view.activity, view.navigator)
                    val notificationPage = view.pageName
                    // Only "notification_promotion" gives "message". Every other page name,
                    // including "notification_main", gives "ar_message".
                    val pageSection = if (notificationPage == "notification_promotion") "message" else "ar_message"
                    // This value, folderName and pageType all branch the same way: promotion page,
                    // main page, or "unknown" for any other page name.
                    val targetType = if (notificationPage == "notification_promotion") {
                        "promotions"
                    } else if (notificationPage == "notification_main") {
                        "ar_folder"
                    } else {
                        "unknown"
                    }
                    val folderName = if (notificationPage == "notification_promotion") {
                        "promotions"
                    } else if (notificationPage == "notification_main") {
                        "shopeepay_updates"
                    } else {
                        "unknown"
                    }
                    // Holds the properties handed to logClick, with the click position read above
                    // included in the call below.
                    val data = JsonObject()
                    androidx.constraintlayout.motion.widget.f.c(clickPosition, data, "order", "folder_name", folderName)
                    data.addProperty("from_source", NotiBadgeTracker.lastSource)
                    data.addProperty("task_id", info.taskId)
                    data.addProperty("action_id", info.id.toString())
                    data.addProperty("trace_id", info.traceId)
                    data.addProperty("task_name", info.title.toString())
                    // The count is looked up by folderName, so an unrecognized page asks for the
                    // "unknown" folder.
                    data.addProperty("unread_num", NotiBadgeTracker.getUnreadCount(folderName))
                    val pageType = if (notificationPage == "notification_promotion") {
                        "shopee_pay_notification_promotion"
                    } else if (notificationPage == "notification_main") {
                        "shopee_pay_notification"
                    } else {
                        "unknown"
                    }
                    view.trackingV3Tracker.logClick(targetType, pageSection, data, pageType)
                }
            }
            holder.itemView.setOnLongClickListener {
                val listener = itemListener
                if (listener != null) {
                    val view = listener as ActionBoxView
                    val info = item as ActionContentInfo
                    // The list has a single entry, the delete label, and ActionMenuCallback
                    // receives the view and item to act on the choice.
                    DialogHelper.showListDialog(
                        view.context,
                        arrayOf<CharSequence>(androidx.appcompat.g.S(R.string.sp_view_delete)),
                        ActionMenuCallback(view, info)
                    )
                }
                // Returns true to consume the long press even when the listener is gone, so no
                // click fires after it.
                true
            }
        }
    }

    /**
     * The parent list passed up starts empty, so the adapter shows no parents until items are
     * supplied.
     */
    constructor() : super(ArrayList<P>())

    /**
     * Has no members and is used only as the type of viewHolderFactory.
     */
    interface ViewHolderFactory<P>

    interface ItemClickListener<P, C>
}
