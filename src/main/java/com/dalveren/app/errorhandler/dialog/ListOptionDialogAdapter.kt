package com.dalveren.app.errorhandler.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R

internal class ListOptionDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    @JvmField
    val options = arrayListOf<DialogEntry>()
    var optionListener: OnOptionSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.error_handler_dialog_title, parent, false)
                TitleViewHolder(view)
            }

            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.error_handler_dialog_item, parent, false)
                ItemViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Must be TYPE_TITLE or TYPE_ITEM; any other value makes onCreateViewHolder throw.
        return options[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = options[position]
        (holder as OptionViewHolder).bind(item, optionListener)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(action: Int, optionId: Int)
    }

    internal open class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var option: DialogEntry? = null
        var listener: OnOptionSelectedListener? = null

        open fun bind(option: DialogEntry, listener: OnOptionSelectedListener?) {
            this.option = option
            // The listener is captured at bind time, so a later change to optionListener reaches a
            // holder only after it is rebound.
            this.listener = listener
            this.itemView.setOnClickListener(this)
        }

        /**
         * Does nothing by default, so tapping a title row is ignored; only its cancel view
         * reports.
         */
        open fun onOptionClicked(option: DialogEntry) {}

        final override fun onClick(view: View) {
            // The click listener is only installed in bind, so option is already set here.
            onOptionClicked(this.option as DialogEntry)
        }
    }

    internal class TitleViewHolder(itemView: View) : OptionViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        private val cancelView: View = itemView.findViewById(R.id.tvCancel)

        override fun bind(option: DialogEntry, listener: OnOptionSelectedListener?) {
            super.bind(option, listener)
            val item = (option as DialogEntry.TextEntry)
            titleView.text = item.message
            // VIEW_ACTION_CANCEL makes ClickForwarder report ACTION_CANCEL with optionId 0.
            cancelView.setOnClickListener(ClickForwarder(this.listener, VIEW_ACTION_CANCEL))
        }
    }

    internal class ItemViewHolder(itemView: View) : OptionViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.tvItem)
        private val dividerView: View = itemView.findViewById(R.id.divider)
        private val checkedView: ImageView = itemView.findViewById(R.id.ivSelected)

        override fun bind(option: DialogEntry, listener: OnOptionSelectedListener?) {
            super.bind(option, listener)
            val item = (option as DialogEntry.OptionEntry)
            textView.text = item.label
            // Only an exact true shows the check mark.
            checkedView.visibility = if (item.selected == true) View.VISIBLE else View.GONE
            dividerView.visibility = if (item.enabled == true) View.VISIBLE else View.GONE
        }

        override fun onOptionClicked(option: DialogEntry) {
            this.listener?.onOptionSelected(ACTION_DISMISS, (option as DialogEntry.OptionEntry).optionId)
        }
    }

    companion object {
        // Action codes passed to OnOptionSelectedListener
        const val ACTION_CANCEL = 1
        const val ACTION_DISMISS = 2

        internal const val TYPE_TITLE = 1
        internal const val TYPE_ITEM = 2

        /**
         * Must stay 0, the ClickForwarder id that forwards a cancel.
         */
        private const val VIEW_ACTION_CANCEL = 0
    }
}
