/*
 * Lists file paths as rows that show only the file name, and shares the tapped file through a
 * system chooser. The view injects its fields from the hosting activity's SettingComponent while
 * it is constructed, so that activity must be a ComponentProvider whose component is already
 * built. setupRecyclerView connects the adapter, registers this view as its click callback and
 * hands a DispatchRunnable to AsyncExecutor. Rows arrive through submitItems, which replaces the
 * adapter's whole list.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.aptlog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.core.view.v0
import androidx.recyclerview.widget.RecyclerView
import com.renreren.common.widget.dialog.DispatchRunnable
import com.beeasy.renreren.R
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.ItemAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView_
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.ComponentProvider
import java.io.File

open class AptLogView @SuppressLint("ViewConstructor") constructor(context: Context) : LinearLayout(context), ItemAdapter.ItemCallback<String> {
    lateinit var mScope: AlbumInfoHolder
    lateinit var mActivity: Activity
    lateinit var mProgress: LoadingController

    private val adapter by lazy { AptLogAdapter() }

    /**
     * Memo for findCachedView; only found views are stored, so an id with no view is searched
     * again on every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        ((context as ComponentProvider).getComponent() as SettingComponent).inject(this)
    }

    final override fun onItemClick(item: String?) {
        // A null or empty path is not shared and goes to v0.o instead.
        if (!item.isNullOrEmpty()) {
            val intent = Intent("android.intent.action.SEND")
            intent.addFlags(1)
            intent.type = "text/plain"
            // From API 23 the path is turned into a content URI through FileProvider with the
            // authority packageName + ".provider"; older versions pass the path parsed directly as
            // a URI.
            if (Build.VERSION.SDK_INT >= 23) {
                intent.putExtra(
                    "android.intent.extra.STREAM",
                    FileProvider.getUriForFile(context, context.packageName + ".provider", File(item))
                )
            } else {
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(item))
            }
            context.startActivity(Intent.createChooser(intent, "Share Apt Log"))
        } else v0.o("illegal file path")
    }

    final override fun onItemLongClick(item: String?) {
        // No action for this event.
    }

    @SuppressLint("CheckResult")
    fun setupRecyclerView() {
        // The callback is set before the adapter is attached, so onItemClick receives taps as soon
        // as rows appear.
        adapter.callback = this
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = NPALinearLayoutManager(context)
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = adapter
        AsyncExecutor.execute(DispatchRunnable(this, 6))
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    class AptLogAdapter : ItemAdapter<String>() {
        override fun createItemView(vg: ViewGroup): View {
            return AptLogItemView(vg.context)
        }
    }

    class AptLogItemView(context: Context) : LinearLayout(context), Bindable<Any?> {

        private val itemView = SettingTwoLineItemView_(context).also {
            it.onFinishInflate()
            it.showArrow = false
            it.secondaryTextView.visibility = View.GONE
            it.isClickable = false
            addView(it)
        }

        /**
         * Shows the part after the last slash: "/data/logs/a.txt" gives lastIndexOf 10 and
         * substring(11), "a.txt"; a path with no slash gives -1 and is shown whole, and null shows
         * an empty name.
         */
        override fun bind(any: Any?) {
            val item = any as String?
            val fileName = item?.substring(item.lastIndexOf('/') + 1) ?: ""
            itemView.setTextPrimary(fileName)
        }
    }

    companion object {
        /**
         * Static entry point that sets the private adapter's items from outside the view.
         */
        @JvmStatic
        fun submitItems(view: AptLogView, items: List<String>) {
            // Replaces the whole list, then redraws all rows.
            view.adapter.items = items
            view.adapter.notifyDataSetChanged()
        }
    }

}
