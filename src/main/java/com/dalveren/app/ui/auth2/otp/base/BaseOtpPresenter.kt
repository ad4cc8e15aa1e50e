package com.dalveren.app.ui.auth2.otp.base

import com.beeasy.renreren.R
import com.google.android.exoplayer2.ToggleUpdateTask
import com.dalveren.app.ext.OtpChannels
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler
import com.dalveren.app.ui.base.BasePresenter
import com.ixbevo.widget.edittext.VerifyCodeEditText

abstract class BaseOtpPresenter<V: BaseOtpView> : BasePresenter<V>() {

    lateinit var delegate: OtpFlow
    /**
     * Seconds to wait before the OTP can be resent.
     */
    abstract fun getChannelType() : Int

    /**
     * Taken from mView on first read and then kept, so a later change to mView is not seen.
     * Reading it with no view attached throws.
     */
    val view : V by lazy(OtpViewProvider(this))

    @JvmField
    var channels: IntArray = OtpChannels.ALL
    /**
     * Starts as the same array instance as channels, not a copy.
     */
    var selectedChannels: IntArray = channels
    val sppHelper = SppLoginErrorHandler(ToggleUpdateTask.RELOGIN_LISTENER)

    /**
     * Contact info shown for the current verification channel.
     */
    fun getContact() : String = delegate.selectedChannel

    /**
     * Called when a channel is selected in OTP verification page.
     * @param channelType the selected channel
     */
    fun selectChannel(channelType: Int) {
        //reset input code when changing channel
        if (channelType != delegate.retryCount) {
            ((mView as BaseOtpView).getCachedView(R.id.otpVerificationCode) as VerifyCodeEditText).text = "" //clear otp num
        }
        // Stores the channel even when it is unchanged. The code field above is cleared only when
        // the channel differs.
        delegate.retryCount = channelType
    }

    /**
     * Needs an attached view, because reading view throws without one.
     */
    fun showVoiceCallDialog() {
        val context = view.context
        val title = context.getString(R.string.sp_label_otp_voice_confirm_dialog_title)
        val subtitle = view.presenter.getContact()
        val icon = R.drawable.ic_phone
        val btnConfirmText = context.getString(R.string.sp_label_voice_call)
        val dialog = OtpConfirmationDialog(context, title, icon, subtitle, btnConfirmText)
        dialog.showDialog(
            view.context.getString(R.string.sp_label_call_me),
            view.context.getString(R.string.sp_label_cancel),
            null,
            VoiceOtpConfirmationListener(view)
        )
    }
}
