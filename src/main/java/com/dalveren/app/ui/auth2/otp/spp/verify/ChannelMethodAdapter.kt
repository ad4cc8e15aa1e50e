package com.dalveren.app.ui.auth2.otp.spp.verify

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.dalveren.protocol.shop.VcodeActionType

/**
 * Lists the verification channels of the select-method screen, the selected one in bold and
 * coloured. A tap selects the channel and reports its VcodeActionType value to
 * [channelSelectListener].
 */
class ChannelMethodAdapter(private val channels: List<VerifyMethodData.Item>?) :
    RecyclerView.Adapter<ChannelMethodAdapter.ChannelHolder>() {

    var channelSelectListener: ((Int) -> Unit)? = null

    class ChannelHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount(): Int = channels?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
        val label = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ChannelHolder(label)
    }

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        val item = channels?.get(position) ?: return
        holder.label.setText(labelOf(item.channel))
        holder.label.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.label.setTextColor(if (item.isSelected) SELECTED_COLOR else NORMAL_COLOR)
        holder.label.setOnClickListener {
            channels.forEach { it.isSelected = it === item }
            notifyDataSetChanged()
            channelSelectListener?.invoke(item.channel)
        }
    }

    companion object {
        private val SELECTED_COLOR = Color.parseColor("#EE4D2D")
        private val NORMAL_COLOR = Color.parseColor("#212121")

        fun labelOf(channel: Int): Int = when (channel) {
            VcodeActionType.SEND_SMS_OTP.value -> R.string.otp_channel_sms
            VcodeActionType.SEND_VOICE_OTP.value -> R.string.otp_channel_voice
            VcodeActionType.SEND_WHATS_APP_OTP.value -> R.string.otp_channel_whatsapp
            VcodeActionType.SEND_ZALO_OTP.value -> R.string.otp_channel_zalo
            VcodeActionType.SEND_VIBER_OTP.value -> R.string.otp_channel_viber
            else -> R.string.otp_channel_other
        }
    }
}
