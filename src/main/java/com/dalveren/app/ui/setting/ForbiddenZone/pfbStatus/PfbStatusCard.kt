package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.reactpush.util.SyncStatus

/**
 * One row of the PFB status list: the step's message with its sync state beside it (none for a
 * plain information row).
 */
class PfbStatusCard(context: Context) : LinearLayout(context) {

    lateinit var messageView: TextView

    lateinit var statusView: TextView

    /** Built in code; the owner calls this before the first bind. */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        messageView = TextView(context)
        addView(messageView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        statusView = TextView(context)
        addView(statusView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setStatusView(item: PfbStatusItem) {
        messageView.text = item.message
        when (item.status) {
            SyncStatus.PROGRESS -> {
                statusView.text = "Syncing"
                statusView.setTextColor(Color.rgb(0x75, 0x75, 0x75))
            }
            SyncStatus.SYNC_COMPLETE -> {
                statusView.text = "Done"
                statusView.setTextColor(Color.rgb(0x2E, 0x7D, 0x32))
            }
            SyncStatus.SYNC_FAILED -> {
                statusView.text = "Failed"
                statusView.setTextColor(Color.rgb(0xC6, 0x28, 0x28))
            }
            SyncStatus.INFO -> {
                statusView.text = ""
            }
        }
    }
}
