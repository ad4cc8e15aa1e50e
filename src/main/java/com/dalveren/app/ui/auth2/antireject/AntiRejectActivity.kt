/*
 * Shows the anti-reject screen: an error message taken from the view model, plus two buttons. The
 * contact button's action comes from a remote JSON config read in setupContent. The OK button and
 * the back key both leave through goToLogin, which starts the login activity.
 */
package com.dalveren.app.ui.auth2.antireject

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.renreren.login.core.captcha.CaptchaClickListener
import com.renreren.login.ui.activity.LoginActivity
import com.google.gson.JsonObject
import com.dalveren.app.apm.utils.JsonUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.databinding.ActivityAntiRejectBinding
import com.dalveren.app.ui.auth2.login.LoginActivityIntentBuilder
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.ixbevo.merge_common.ui.base.BaseBindingActivity
import java.io.Serializable
import java.util.Objects

class AntiRejectActivity : BaseBindingActivity<ActivityAntiRejectBinding, AntiRejectViewModel>() {

    companion object {}

    override fun getViewModelClass2(): Class<AntiRejectViewModel> =
        AntiRejectViewModel::class.java

    /**
     * Back never just finishes this screen; it reopens login the same way the OK button does.
     */
    override fun onBackPressed() {
        goToLogin()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityAntiRejectBinding =
        ActivityAntiRejectBinding.inflate(inflater)

    override fun setupContent(savedInstanceState: Bundle) {

        // Holmes config
        val config = ShopeeApplication.getInstance().appComponent!!.miscUtil()
        // Used when the config holds no entry, so by default the contact button opens this value
        // as a web form.
        val defaultConfig = JsonObject().apply {
            addProperty("type", "webform")
            addProperty("value", "https://help.example/portal/11")
        }
        // If the lookup returns null, the contact button gets no listener at all.
        config.getJsonObject("spp_app_config", "holmes_cs_config", defaultConfig)?.let {
            val url = JsonUtils.getString(it, "value")
            // The type picks the action. "phone" dials the value as a number, and any unknown type
            // falls back to CaptchaClickListener, which ignores the value.
            when (JsonUtils.getString(it, "type")) {
                "webform" -> binding.btnContact.setOnClickListener(ActionClickListener(this, url))
                "phone" -> binding.btnContact.setOnClickListener(ToggleClickListener(this, url))
                else -> binding.btnContact.setOnClickListener(CaptchaClickListener(this, 1))
            }
        }

        binding.btnOk.setOnClickListener (AntiRejectClickListener(this, 0))

        viewModel.errorMessage2.observe(this, {
            binding.content.text = it
        })
    }

    fun goToLogin() {
        // Throws before any intent is built if the region API is not a SpaAuthBridge or has no
        // login core.
        Objects.requireNonNull((RegionApiHolder.getApi() as SpaAuthBridge).getLoginCore())
        val builder = LoginActivityIntentBuilder(this, LoginActivity::class.java)
        // The cast selects the Serializable overload, so the extra is stored as an explicit null.
        builder.get().putExtra("initReloginMethod", null as Serializable?)
        // Reopen the login screen on top of a cleared back stack
        builder.get().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        builder.start()
    }
}
