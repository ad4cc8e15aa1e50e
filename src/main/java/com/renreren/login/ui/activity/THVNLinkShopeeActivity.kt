/*
 * Shows the account to be linked and drives the link login through the view model. Phone number,
 * OTP token, terms and display info come from launch extras. When those are missing, or the
 * activity is launched again with an authCode, they come instead from an MMKV store that
 * onSaveInstanceState fills and restoreFromMmkv reads and then clears. An authCode in the launch
 * intent or in onNewIntent continues the login with the held terms and phone number. Observers
 * close the screen with RESULT_OK when loginLiveData turns true, or after recording a failure when
 * errLiveData has a message. tokenLiveData starts a PIN login for the phone number.
 */
package com.renreren.login.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.beeasy.renreren.R
import com.google.gson.reflect.TypeToken
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.debouncelib.ClickDebouncer
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.core.login.bean.DisplayUserInfo
import com.renreren.common.manager.ErrorManager
import com.renreren.login.model.LinkAccountInfo
import com.ixbevo.merge_common.services.ImageLoader
import com.dalnezo.biz.spp.auth.SppAuthMethod
import com.tencent.mmkv.MMKV
import java.util.ArrayList

class THVNLinkShopeeActivity : LoginBaseActivity() {

  private var phoneNumber: String? = null
  var otpToken: String? = null
  var terms: ArrayList<SppAuthMethod>? = null
  private var displayInfo: DisplayUserInfo? = null

  override fun getLayoutId(): Int {
    return R.layout.p_activity_link_shopee
  }

  override fun getViewModel(): LoginOTPViewModel {
    return viewModel
  }

  /**
   * The getter is renamed because a property called viewModel would otherwise compile to
   * getViewModel(), which clashes on the JVM with the override above that returns
   * LoginOTPViewModel.
   */
  @get:JvmName("getLinkViewModel")
  val viewModel: LinkShopeeViewModel by lazy {
    ViewModelProvider(this).get(LinkShopeeViewModel::class.java)
  }

  override fun initViews() {

    val authCode = intent.extras?.getString("authCode")
    // When the launch carries an auth code, state saved by onSaveInstanceState is read back from
    // MMKV and the login continues with that code; with no stored phone number the login is not
    // continued.
    if (!authCode.isNullOrBlank()) {
      try {
        restoreFromMmkv()
      } catch (e: Exception) {
        SdkUtil.logErrorService(
          "LinkShopeeActivity",
          "THVNLinkShopeeActivity-->recreate exception=" + e.message
        )
      }

      // The log records only whether the OTP token is empty, never its value.
      SdkUtil.logErrorService(
        "LinkShopeeActivity",
        "THVNLinkShopeeActivity-->recreate phone=$phoneNumber otpToken=${if (otpToken.isNullOrEmpty()) "empty" else "***"}"
      )
      viewModel.phoneNumber = phoneNumber
      phoneNumber?.let {
        viewModel.loginWithShopee(
          this,
          authCode,
          terms,
          it
        )
      }
    } else {
      phoneNumber = intent?.getStringExtra("LINK_SHOPEE_PHONE_NUMBER")
      // A missing token becomes an empty string, so the emptiness check below covers both the
      // absent and the empty case.
      otpToken = intent?.getStringExtra("LINK_SHOPEE_OTP_TOKEN") ?: ""
      terms =
        intent?.getSerializableExtra("LINK_SHOPEE_TERMS") as? ArrayList<SppAuthMethod>
      displayInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//表明是T或者以上版本
        intent?.getSerializableExtra("LINK_SHOPEE_DISPLAY_INFO", DisplayUserInfo::class.java)
      } else {
        @Suppress("DEPRECATION")
        intent?.getSerializableExtra("LINK_SHOPEE_DISPLAY_INFO") as? DisplayUserInfo
      }
      // If either value is missing from the extras, the MMKV copy replaces the phone number and
      // token, and also the terms when terms were stored.
      if (phoneNumber.isNullOrEmpty() || otpToken.isNullOrEmpty()) {
        try {
          restoreFromMmkv()
        } catch (e: Exception) {
          SdkUtil.logErrorService(
            "LinkShopeeActivity",
            "THVNLinkShopeeActivity-->recreate2 exception=" + e.message
          )
        }

        SdkUtil.logErrorService(
          "LinkShopeeActivity",
          "THVNLinkShopeeActivity-->recreate phone=$phoneNumber otpToken=${if (otpToken.isNullOrEmpty()) "empty" else "***"}"
        )
      }
      viewModel.phoneNumber = phoneNumber
    }

    showDisplayInfo()

    // This button calls the login without an auth code; the calls that pass one are in the
    // authCode branch above and in onNewIntent.
    ClickDebouncer(findViewById<View>(R.id.shopee_authorize)!!)
      .setListener {
        viewModel.loginWithShopee(
          this,
          map = terms
        )
      }
    ClickDebouncer(findViewById<View>(R.id.not_your_account)!!)
      .setListener {
        finish()
      }
    // Create new account: its dialog logs in with the pre-login's OTP token (ActionClickListener2 kind 0).
    findViewById<View>(R.id.create_new_account)!!.setOnClickListener(ActionClickListener2(this, 0))
    viewModel.loginResultLiveData.observe(this, { handleLoginError(it) })

    viewModel.errAuthLiveData.observe(this, {
      if (!it.isNullOrEmpty()) {
        ErrorManager.showError(it)
      }
    })
    // Result 1 is recorded here for success, and 0 is recorded below for an error message.
    viewModel.loginLiveData.observe(this, {
      if (it) {
        LoginReportUtil.setLinkShopeeResult(1)
        setResult(RESULT_OK)
        finish()
      }
    })
    viewModel.errLiveData.observe(this, {
      if (!it.isNullOrEmpty()) {
        SdkUtil.logErrorService(
          "LinkShopeeActivity",
          "THVNLinkShopeeActivity-->errLiveData errMsg = $it"
        )
        LoginReportUtil.setLinkShopeeResult(0)
        finish()
      }
    })
    // Each token emitted is paired with the held phoneNumber for a PIN login.
    viewModel.tokenLiveData.observe(this, {
      viewModel.loginWithShopeePin(
        activity = this,
        loginName = phoneNumber,
        phoneToken = it
      )
    })
  }

  /**
   * A null displayInfo clears both texts; the avatar is loaded only when a URL is present.
   */
  private fun showDisplayInfo() {
    findViewById<TextView>(R.id.name)!!.text = displayInfo?.username
    findViewById<TextView>(R.id.phone)!!.text = displayInfo?.phone
    val imageLoader = ServiceRouter.create(ImageLoader::class.java)!!
    displayInfo?.avatarUrl?.let {
      imageLoader.displayImage(this, it, findViewById<ImageView>(R.id.head)!!)
    }
  }

  /** The account to link arrived: its display info replaces the one shown. */
  fun handleLinkAccountInfo(info: LinkAccountInfo) {
    displayInfo = info.displayInfo
    showDisplayInfo()
  }

  /** The user confirmed the account: authorisation goes to the Shopee app, as with the button. */
  fun onLinkConfirmed() {
    viewModel.loginWithShopee(this, map = terms)
  }

  /**
   * Reads back the keys written by onSaveInstanceState, then clears the whole store, so one saved
   * state is restored at most once. terms keeps its current value when no terms were stored.
   */
  fun restoreFromMmkv() {
    phoneNumber = mmkv.getString("LINK_SHOPEE_PHONE_NUMBER", null)
    otpToken = mmkv.getString("LINK_SHOPEE_OTP_TOKEN", null) ?: ""
    mmkv.getString("LINK_SHOPEE_TERMS", null)?.let {
      terms = JsonUtils.parseJson(
        it,
        object : TypeToken<ArrayList<SppAuthMethod>?>() {}.type
      ) as ArrayList<SppAuthMethod>?
    }
    displayInfo = JsonUtils.fromJson(
      mmkv.getString("LINK_SHOPEE_DISPLAY_INFO", null),
      DisplayUserInfo::class.java
    )
    mmkv.clear()
  }

  /**
   * With no authCode, the new intent is logged and ignored; with no phoneNumber, the elvis return
   * also skips the login.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    if (intent == null) {
      return
    }
    val authCode = intent.extras?.getString("authCode")
    if (authCode == null) {
      SdkUtil.logErrorService("LinkShopeeActivity", "loginWithShopee authCode = null")
      return
    }
    viewModel.loginWithShopee(
      this,
      authCode,
      terms,
      phoneNumber ?: return
    )
  }

  /**
   * State goes to MMKV rather than the Bundle, under the same keys restoreFromMmkv reads; a write
   * that throws is only logged.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    try {
      mmkv.putString("LINK_SHOPEE_PHONE_NUMBER", phoneNumber)
      mmkv.putString("LINK_SHOPEE_OTP_TOKEN", otpToken)
      mmkv.putString("LINK_SHOPEE_DISPLAY_INFO", JsonUtils.toJson(displayInfo))
      mmkv.putString("LINK_SHOPEE_TERMS", JsonUtils.toJson(terms))
    } catch (e: Exception) {
      SdkUtil.logErrorService(
        "LinkShopeeActivity",
        "THVNLinkShopeeActivity-->save data exception=" + e.message
      )
    }
  }

  private val mmkv: MMKV by lazy {
    val application = androidx.cardview.AppSessionState.h
    // MMKV is initialised on first use.
    if (MMKV.getRootDir() == null) {
      MMKV.initialize(application)
    }
    // Every method here uses this one instance ID, so save, restore and clear all act on the same
    // store.
    MMKV.mmkvWithID(
      "HVNLinkShopee"
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
  }

  override fun finish() {
    super.finish()
  }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
