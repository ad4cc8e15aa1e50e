/*
 * Routes view clicks for several unrelated screens through one listener class. Each instance pairs
 * a target object with an action index, and onClick casts the target to the type that index
 * expects before acting on it. Action 0 records an analytics event and opens the dial-code picker
 * from the login screen, 1 returns the chosen OTP channel, 2 runs a throttled crop, 3 hands the
 * click to FullLoadModule, 4 opens the accessibility settings, and any other index fires a
 * CommonDialog's negative listener. A target of the wrong type makes the cast throw at click time.
 */
package com.renreren.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.beeasy.renreren.R
import com.dalveren.app.ui.auth2.otp.spp.verify.SelectOtpMethodActivity
import com.dalveren.app.ui.image.crop.ImageCropView
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.module.fullload.business.FullLoadModule
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.shpssdk.ui.AntiScamActivity
import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.merge_common.services.AnalyticsTracker

// The action index picks which click handler this instance serves.
class LoginClickListener : View.OnClickListener {
    /**
     * Fixed at construction and read only in onClick; any value outside 0 to 4 takes the
     * CommonDialog branch.
     */
    @JvmField
    val action: Int
    /**
     * Its required type depends on action, and it is only cast when the view is clicked, so a
     * wrong pairing shows up only then.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, action: Int) {
        this.action = action
        this.target = target
    }

    override fun onClick(v: View?) {
        when (action) {
            //region implement OnClickListener of LoginActivity
            0 -> {
                val act = target as LoginActivity
                // A missing phone number is tracked as an empty string.
                val phone = act.viewModel.phoneNumber ?: ""
                ServiceRouter.instance.getService(AnalyticsTracker::class.java).trackWithSource(
                    "country_code", "",
                    com.chinanetcenter.wcs.android.entity.c.f(phone), "shopee_pay_login_enter_phone_number"
                )
                SdkUtil.logInfo("LoginActivity", "country Number input clicked")
                //跳转到国家码选择页
                val code = act.countryCodeText.text as String
                // Stays -1 when the label cannot be parsed. For example, "+44" drops its first
                // character and parses to 44, while "+" leaves an empty string whose toInt throws,
                // so -1 is sent.
                var dialPrefix = -1
                // With an empty label, nothing is opened and the click only records the event and
                // the log line.
                if (!TextUtils.isEmpty(code)) {
                    try {
                        dialPrefix = code.substring(1).toInt()
                    } catch (e: Exception) {
                        SdkUtil.logInfo("LoginActivity", "country Number dialCode=-1")
                    }
                    val intent = Intent(act, LoginAreaCodeActivity::class.java)
                    intent.putExtra("dial_prefix", dialPrefix)
                    // The picker's answer comes back through the activity's onActivityResult under
                    // request code 803.
                    act.startActivityForResult(intent, 803)
                }
            }
            //endregion

            //region implement OnClickListener by SelectOtpMethodActivity
            1 -> {
                val act = target as SelectOtpMethodActivity
                act.tracker.trackClick("confirm")
                val intent = Intent()
                intent.putExtra(
                    "current_select_channel",
                    act.selectedChannel
                )
                // The caller receives the selected channel under "current_select_channel" with
                // RESULT_OK, and finish then closes the screen.
                act.setResult(Activity.RESULT_OK, intent)
                act.finish()
            }
            //endregion
            2 -> {
                val cropView = target as ImageCropView
                // Ignores clicks that come within one second of the previous one.
                if (System.currentTimeMillis() - cropView.lastClickTime >= 1000L) {
                    // The time is stamped before cropping, so a second click arriving during the
                    // crop is also throttled.
                    cropView.lastClickTime = System.currentTimeMillis()
                    cropView.performCrop(true)
                }
            }

            3 ->
                FullLoadModule.handleClick(target as UIModuleApi, v)

            4 -> {
                val act = target as AntiScamActivity
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                act.startActivity(intent)
            }

            //region implement OnClickListener by CommonDialog
            else -> {
                val act = target as CommonDialog
                // Without a negative listener the click does nothing; otherwise the listener
                // receives the dialog and the negative button's id.
                act.params.negativeListener?.onClick(act, R.id.spp_dialog_negative)
            }
            //endregion
        }
    }
}
