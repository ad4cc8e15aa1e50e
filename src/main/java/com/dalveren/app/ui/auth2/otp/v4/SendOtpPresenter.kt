/*
 * Drives sending of an OTP over a chosen channel such as SMS, Zalo, Viber or WhatsApp.
 * updateParams copies caller settings into the presenter and the channels and selectedChannels
 * arrays it uses from its base class. Each send*Otp method either sends at once when confirm is
 * true, or first shows an OtpConfirmationDialog. In that dialog, Send triggers the send, Cancel
 * finishes the activity and Other methods opens the method picker. Sending goes through
 * sendOtpWithType, and the SMS receiver is registered and unregistered with the presenter's start
 * and stop.
 */
package com.dalveren.app.ui.auth2.otp.v4

import android.text.SpannedString
import com.beeasy.renreren.R
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.trackingv3.BaseTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.otp.base.BaseOtpPresenter
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.util.Navigator
import com.dalveren.protocol.shop.VcodeActionType

class SendOtpPresenter(
    store: SettingConfigStore,
    navigator: Navigator,
    private val userStore: SettingStore
) : BaseOtpPresenter<OtpView>() {
    /**
     * This receiver is active only between onStart and onStop below.
     */
    val smsReceiver: OtpEventRegistrar = OtpEventRegistrar(this)
    /**
     * Stays 0 until updateParams supplies a length.
     */
    var otpLength: Int = 0
    @JvmField
    var retryIntervalSec: Int? = null
    @JvmField
    var vcodeActionType = VcodeActionType.SEND_SMS_OTP.value
    @JvmField
    var autoSend = true

    /**
     * A null argument leaves its field unchanged, with two exceptions: retryIntervalSec is always
     * assigned, and receiverLength is never stored. For example, updateParams(actionType = 5) sets
     * vcodeActionType to 5 and also resets retryIntervalSec to null.
     */
    fun updateParams(
        actionType: Int? = null,
        code: String? = null,
        toAutoSend: Boolean? = null,
        channels: IntArray? = null,
        selectedChannels: IntArray? = null,
        otpLength: Int? = null,
        receiverLength: Int? = null,
        retryIntervalSec: Int? = null
    ) {
        actionType?.let {
            vcodeActionType = it
        }
        // The code goes straight to the view delegate and is not stored in the presenter.
        code?.apply {
            delegate.setVerificationCode(this)
        }
        toAutoSend?.apply {
            autoSend = this
        }
        channels?.apply {
            this@SendOtpPresenter.channels = this
        }
        selectedChannels?.apply {
            this@SendOtpPresenter.selectedChannels = this
        }
        otpLength?.apply {
            this@SendOtpPresenter.otpLength = this
        }
        receiverLength?.apply {
            // the value is not kept
        }
        // This runs even when the argument is null, so a caller must pass the interval again on
        // every call to keep it.
        this@SendOtpPresenter.retryIntervalSec = retryIntervalSec
    }

    override fun getChannelType() = otpLength

    fun hideOtpError() {
        view.otpErrorStubLayout.setContentVisible(false)
    }

    /**
     * Hands the action type to the base class's selectChannel and then raises the keyboard for
     * code entry.
     */
    fun sendOtpWithType(vcodeActionType: Int) {
        selectChannel(vcodeActionType)
        view.showKeyboard()
    }

    /**
     * With confirm true, Zalo is sent at once. Otherwise a confirmation message is built from the
     * shared sending-channel template with the Zalo label, and a dialog is shown listing all
     * channels.
     */
    fun sendZaloOtp(confirm: Boolean) {
        if (confirm) {
            sendOtpWithType(VcodeActionType.SEND_ZALO_OTP.value)
        } else {
            val context = view.context
            val recipient = getContact()
            val format = com.amulyakhare.textie.e.d(context, R.string.otp_ss_popup_confirm_sending_channel_txt)
            val label = format.a(R.string.sp_label_zalo).b()
            label.c = true
            (label.a as com.amulyakhare.textie.c.a).a()
            val message: SpannedString = format.b()
            val channelName = context.getString(R.string.sp_label_zalo)
            // Unlike the Viber and WhatsApp dialogs, this one is built without an icon resource.
            OtpConfirmationDialog(context, message, recipient, channelName)
                .showSendOptions(
                    channels.toList(),
                    object : OtpConfirmationDialog.ConfirmationCallback {
                        override fun onSend() {
                            sendOtpWithType(VcodeActionType.SEND_ZALO_OTP.value)
                        }

                        override fun onCancel() {
                            closeOtpView()
                        }

                        override fun onOtherMethods() {
                            showAlternativeMethods()
                        }
                    }
                )
        }
    }

    /**
     * Follows the same flow as sendZaloOtp, but uses the Viber label and the ic_viber icon in the
     * dialog.
     */
    fun sendViberOtp(confirm: Boolean) {
        if (confirm) {
            sendOtpWithType(VcodeActionType.SEND_VIBER_OTP.value)
        } else {
            val context = view.context
            val recipient = getContact()
            val format = com.amulyakhare.textie.e.d(context, R.string.otp_ss_popup_confirm_sending_channel_txt)
            val label = format.a(R.string.sp_label_viber).b()
            label.c = true
            (label.a as com.amulyakhare.textie.c.a).a()
            val message: SpannedString = format.b()
            val channelName = context.getString(R.string.sp_label_viber)
            OtpConfirmationDialog(
                context,
                message,
                R.drawable.ic_viber,
                recipient,
                channelName
            ).showSendOptions(
                channels.toList(),
                object : OtpConfirmationDialog.ConfirmationCallback {
                    override fun onSend() {
                        sendOtpWithType(VcodeActionType.SEND_VIBER_OTP.value)
                    }

                    override fun onCancel() {
                        closeOtpView()
                    }

                    override fun onOtherMethods() {
                        showAlternativeMethods()
                    }
                }
            )
        }
    }

    /**
     * Follows the same flow as the other channels, but the WhatsApp dialog also logs a section
     * impression and uses WhatsAppSendListener, which records tracking before each action.
     */
    fun sendWhatsAppOtp(confirm: Boolean) {
        if (confirm) {
            sendOtpWithType(VcodeActionType.SEND_WHATS_APP_OTP.value)
        } else {
            val context = view.context
            val recipient = getContact()
            val format = com.amulyakhare.textie.e.d(context, R.string.otp_ss_popup_confirm_sending_channel_txt)
            val label = format.a(R.string.sp_label_whatsapp).b()
            label.c = true
            (label.a as com.amulyakhare.textie.c.a).a()
            val message: SpannedString = format.b()
            val channelName = context.getString(R.string.sp_label_whatsapp)
            val dialog = OtpConfirmationDialog(
                context,
                message,
                R.drawable.ic_whatsapp,
                recipient,
                channelName
            )
            // The tracker may be null; all logging uses safe calls, so the dialog and its actions
            // still work without it.
            val tracker = TrackingHelper.getTrackContext2(view.activity)
            tracker?.logSectionImpression("send_verification_code_popup")
            dialog.showSendOptions(
                channels.toList(),
                WhatsAppSendListener(tracker, this)
            )
        }
    }

    /**
     * Every Cancel path in the three dialogs ends here, and it finishes the hosting activity.
     */
    private fun closeOtpView() {
        view.finishActivity()
    }

    /**
     * Passes both the full channel list and the current selection to the picker.
     */
    private fun showAlternativeMethods() {
        view.openSelectVerification(channels, selectedChannels, true)
    }

    /**
     * Each callback first logs a click on the send_verification_code_popup section and a login
     * flow event, then calls the same presenter action as the anonymous callbacks used by Zalo and
     * Viber.
     */
    class WhatsAppSendListener(
        private val tracker: BaseTracker?,
        private val presenter: SendOtpPresenter
    ) : OtpConfirmationDialog.ConfirmationCallback {
        override fun onSend() {
            tracker?.logClick("send", "send_verification_code_popup")
            FlowTracker.recordFlowEvent("login", "send_otp_popup_click_send", null)
            presenter.sendOtpWithType(VcodeActionType.SEND_WHATS_APP_OTP.value)
        }

        override fun onCancel() {
            tracker?.logClick("cancel", "send_verification_code_popup")
            FlowTracker.recordFlowEvent("login", "send_otp_popup_click_cancel", null)
            presenter.closeOtpView()
        }

        override fun onOtherMethods() {
            tracker?.logClick("other_methods", "send_verification_code_popup")
            FlowTracker.recordFlowEvent("login", "send_otp_popup_click_other", null)
            presenter.showAlternativeMethods()
        }
    }

    override fun onStop() {
        smsReceiver.unregister()
    }

    override fun onStart() {
        smsReceiver.register()
    }
}
