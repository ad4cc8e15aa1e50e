/*
 * Lets the user pick an OTP delivery channel for a phone number and hands that choice back to the
 * calling screen as the activity result. initPage parses presenterTag from JSON into
 * VerifyMethodData, shows its mobile number and lists its channels in a vertical RecyclerView. A
 * ChannelSelectListener on the adapter records each tap in selectedChannel and sets the result.
 * The confirm button and the back button both close the page, and back also replaces the result.
 */
package com.dalveren.app.ui.auth2.otp.spp.verify

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.login.AbstractLoginActivity
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.shop.VcodeActionType

open class SelectOtpMethodActivity : AbstractLoginActivity() {
    /**
     * Holds the SMS OTP value until the user taps a channel.
     */
    var selectedChannel: Int = VcodeActionType.SEND_SMS_OTP.value
    lateinit var parentView: View
    lateinit var channelsRv: RecyclerView
    lateinit var phoneNumberTv: TextView
    var channelAdapter: ChannelMethodAdapter? = null
    var presenter: VerifyMethodData? = null
    /**
     * Must hold VerifyMethodData JSON before initPage runs, because that is the only place it is
     * parsed.
     */
    var presenterTag: String = ""
    /**
     * Becomes true on the first tap and stays true; onBackPressed reads it to choose the result
     * code.
     */
    private var methodChanged = false

    /**
     * If the parse gives null, the presenter?.apply block is skipped, so no number or adapter is
     * set, channelAdapter stays null, and the listener assignment is skipped too.
     */
    override fun initPage(bundle: Bundle?) {
        parentView = layoutInflater.inflate(R.layout.spp_verify_select_method_layout, null, false)
        setPageContent(parentView)
        presenter = WebRegister.GSON.fromJson(presenterTag, VerifyMethodData::class.java)
        phoneNumberTv = parentView.findViewById(R.id.tvSelectPhoneNumber)
        parentView.findViewById<TextView>(R.id.tvConfirm).apply {
            // Finishing here keeps whatever result the last channel tap set.
            setOnClickListener { finish() }
        }
        channelsRv = parentView.findViewById<RecyclerView>(R.id.rvChannelMethods).apply {
            layoutManager = LinearLayoutManager(this@SelectOtpMethodActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
        }
        presenter?.apply {
            phoneNumberTv.text = mobileNumber
            channelAdapter = ChannelMethodAdapter(channels).also {
                channelsRv.adapter = it
            }
        }
        // Set after the adapter is built, so it is only wired when VerifyMethodData was present.
        channelAdapter?.channelSelectListener = ChannelSelectListener(this)
    }

    /**
     * Each tap reports the chosen VcodeActionType value as "current_select_channel" with RESULT_OK,
     * where the OTP page reads it, so a later tap overwrites an earlier one.
     */
    class ChannelSelectListener(private val activity: SelectOtpMethodActivity) : (Int) -> Unit {
        override fun invoke(channel: Int) {
            activity.selectedChannel = channel
            activity.setResult(Activity.RESULT_OK, android.content.Intent().putExtra("current_select_channel", activity.selectedChannel))
            activity.methodChanged = true
        }
    }

    /**
     * Builds the login component from the user component and a module for this activity, stores it
     * in loginComponent, and injects this activity's dependencies from it.
     */
    override fun initLoginComponent(userComponent: AppUserComponent) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(userComponent)
            .activityModule(ActivityModule(this))
            .build()
            .apply {
                inject(this@SelectOtpMethodActivity)
            }
    }

    override val moduleName: String
        get() = "login"

    override fun getPageName(): String = "select_otp_method"

    override val trackingEventName: String
        get() = "shopee_pay_select_verification_method"

    override fun onSetupActionBar(config: ActionBar.ActionBarConfig) {
        config.setMode(1)
        config.homeIcon = R.drawable.spp_actionbar_back_button
        config.backgroundColor = 0
    }

    /**
     * A tap's RESULT_OK does not survive this path: after any tap the result becomes
     * RESULT_CANCELED, and with no tap it becomes code 2.
     */
    override fun onBackPressed() {
        if (methodChanged) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(2)
        }
        super.onBackPressed()
    }
}
