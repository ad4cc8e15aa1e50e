package com.dalveren.app.ui.order

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.Bindable

/**
 * Shows [items] in rows made by [createItemView]; each row that is [Bindable] is bound to its
 * item. Taps and long taps on a row go to [callback] with the row's item.
 */
abstract class ItemAdapter<T> : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

    interface ItemCallback<T> {
        fun onItemClick(item: T?)

        fun onItemLongClick(item: T?)
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    var items: List<T> = emptyList()

    var callback: ItemCallback<T>? = null

    abstract fun createItemView(vg: ViewGroup): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(createItemView(parent))

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        (holder.itemView as? Bindable<T>)?.bind(item)
        holder.itemView.setOnClickListener { callback?.onItemClick(item) }
        holder.itemView.setOnLongClickListener {
            callback?.onItemLongClick(item)
            true
        }
    }
}
