/*
 * Shows a blocking screen that lists apps reported as risky, with dot-bulleted safety notes and a
 * turn-off button. createBinding inflates the layout and checks that each required view exists.
 * onCreate fills the dot text and subscribes to the view model's appList, which onNewIntent,
 * updateUI and the view model fill from AntiScamChecker.riskAppInfos. Each onResume asks SHPSSDK
 * for external risk asynchronously and passes the result to a callback that acts only on a null or
 * empty list. The companion counts live instances to keep isShowing current, and start() clears
 * the task unless this screen is already on top.
 */
package com.dalveren.dalnezo.auth.shpssdk.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renreren.login.ui.activity.DispatchingCallback
import com.renreren.login.ui.activity.LoginClickListener
import com.beeasy.renreren.R
import com.ixtefen.reactpush.v1.load.DispatchTask
import com.dalveren.dalnezo.auth.databinding.AntiScamBinding
import com.dalveren.dalnezo.auth.shpssdk.AntiAppInfo
import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.shpssdk.SHPSSDK
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.ui.component.button.PButton
import com.dalveren.ui.component.button.POutLineButton
import com.ixbevo.basesdk.BaseSdk

/**
 * Back key does nothing on this screen. isShowing is true from the end of onCreate until
 * the onDestroy of the last live instance.
 */
class AntiScamActivity : BaseActivity<AntiScamBinding, AntiScamViewModel>() {
  public override val viewModelClass: Class<AntiScamViewModel>
    get() = AntiScamViewModel::class.java

  override fun createBinding(inflater: LayoutInflater): AntiScamBinding {
    // Inflated with no parent, so root is the top element of the layout itself; the
    // ConstraintLayout cast below throws if the layout's root is another type.
    val root = inflater.inflate(R.layout.spp_activity_anti_scam, null, false)
    val appInfo = root.findViewById<TextView>(R.id.exception_apps)
    val safeMsg = root.findViewById<TextView>(R.id.exception_desp_safe)
    val header = root.findViewById<ImageView>(R.id.exception_icon)
    val riskIcon = root.findViewById<ImageView>(R.id.exception_icon_forbidden)
    val safeIcon = root.findViewById<ImageView>(R.id.exception_icon_safe)
    val riskMsg = root.findViewById<TextView>(R.id.exception_info)
    val safe1Root = root.findViewById<LinearLayout>(R.id.exception_safe_1)
    val safe2Root = root.findViewById<LinearLayout>(R.id.exception_safe_2)
    val safe1Dot = root.findViewById<TextView>(R.id.exception_safe_dot_1)
    val safe2Dot = root.findViewById<TextView>(R.id.exception_safe_dot_2)

    val safe1Message = root.findViewById<TextView>(R.id.exception_safe_info_1)
    val safe2Message = root.findViewById<TextView>(R.id.exception_safe_info_2)
    val title = root.findViewById<TextView>(R.id.exception_title)
    val disableBtn = root.findViewById<PButton>(R.id.exception_turn_off)
    val cancelBtn = root.findViewById<POutLineButton>(R.id.exception_uninstall)
    // The first required view missing from the layout is reported
    val missingId = when {
      // Checks run in this order, so if both exception_apps and exception_title are missing, only
      // exception_apps is named in the error.
      appInfo == null -> R.id.exception_apps
      safeMsg == null -> R.id.exception_desp_safe
      header == null -> R.id.exception_icon
      riskIcon == null -> R.id.exception_icon_forbidden
      safeIcon == null -> R.id.exception_icon_safe
      riskMsg == null -> R.id.exception_info
      safe1Root == null -> R.id.exception_safe_1
      safe2Root == null -> R.id.exception_safe_2
      safe1Dot == null -> R.id.exception_safe_dot_1
      safe2Dot == null -> R.id.exception_safe_dot_2
      safe1Message == null -> R.id.exception_safe_info_1
      safe2Message == null -> R.id.exception_safe_info_2
      title == null -> R.id.exception_title
      disableBtn == null -> R.id.exception_turn_off
      cancelBtn == null -> R.id.exception_uninstall
      else -> return AntiScamBinding(
              root as ConstraintLayout,
              appInfo,
              safe1Dot,
              safe2Dot,
              title,
              disableBtn)
    }
    // Reached only when one of the branches above matched; getResourceName turns the id into its
    // package:type/name form for the message.
    throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(missingId))
  }

  override fun onArgumentsReady(arguments: Bundle) {
    // Applies the medium font to the title
    androidx.appcompat.d.f(binding.title, "roboto_medium.ttf")

    binding.turnOffButton.setOnClickListener(LoginClickListener(this, 4))
  }

  /**
   * Puts the dot drawable over the single character at start through DotSpan, so the string must
   * be at least start + 1 characters long. The drawable is sized to its intrinsic width and
   * height. The context comes from BaseSdk rather than from this activity, and the !! throws if
   * that context is null.
   */
  fun addDotSpan(spannableString: SpannableString, start: Int) {
    var dr: Drawable
    var container = BaseSdk.instance()
    var resources: Resources = container.context!!.resources
    dr = resources.getDrawable(R.drawable.spp_anti_scam_acc_app_dot)
    dr.setBounds(0, 0, dr.intrinsicWidth, dr.intrinsicHeight)

    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the dot outside the span.
    spannableString.setSpan(DotSpan(dr), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel.clearDismiss()
    viewModel.dismissLiveData.setValue(true)
    // Two spaces give addDotSpan a character to cover at index 0 and leave one plain space after
    // the dot.
    var safeSS = SpannableString("  ")
    addDotSpan(safeSS, 0)
    binding.safeDot1.text = safeSS

    // A second string is built instead of reusing safeSS, so each dot row gets its own span.
    var safeSS2 = SpannableString("  ")
    addDotSpan(safeSS2, 0)

    binding.safeDot2.text = safeSS2

    binding.turnOffButton.setBackgroundResource(R.drawable.spp_bg_btn_theme_radius_8_sp)
    // observe ties the observer to this activity's lifecycle, so it gets updates only while the
    // activity is started and is removed at destroy.
    viewModel.appList.observe(this, com.google.android.exoplayer2.analytics.z(binding, this))
    liveCount++
    isShowing = true
  }

  override fun onDestroy() {
    super.onDestroy()
    // With two instances open, liveCount is 2; destroying one leaves 1, so isShowing stays true
    // until the second one is destroyed.
    liveCount--
    isShowing = liveCount > 0
  }

  /** Shows the checker's current risky apps; a null list keeps the one already shown. */
  fun updateUI() {
    AntiScamChecker.riskAppInfos?.let { viewModel.appList.setValue(it) }
  }

  /**
   * Refreshes the list in the same way as updateUI when a new intent reaches this running
   * instance.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    AntiScamChecker.riskAppInfos?.let { viewModel.appList.setValue(it) }
  }

  override fun onResume() {
    super.onResume()
    // Reacts on the UI thread when no risky apps are reported
    val callback: (List<AntiAppInfo>?) -> Unit = { list ->
      if (list == null || list.isEmpty()) {
        // A null result is handled like an empty one; a non-empty list does nothing in this
        // callback.
        runOnUiThread(DispatchTask(this, 5))
      }
    }
    // When the SDK is not initialised, the callback gets an empty list at once, and the async
    // request below is still made.
    if (!SHPSSDK.getInstance().isInitialised) {
      SdkUtil.log("SHPSUtil", "sdk not inited")
      callback(emptyList())
    }
    // Runs on every resume, so each return to this screen repeats the check.
    SHPSSDK.getInstance().getExtRiskAsync(BaseSdk.instance().context, DispatchingCallback(callback, 14))
  }

  // Disable back key
  override fun onBackPressed() {}

  companion object {
    var isShowing = false
    /**
     * Counts instances between onCreate and onDestroy; it is private, so only this class changes
     * it.
     */
    private var liveCount = 0

    fun start(context: Context) {
      val intent = Intent()
      // NEW_TASK is needed so that a context that is not an activity can start this screen.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

      // If another screen is on top, CLEAR_TASK empties the task so this screen becomes its only
      // activity; if this screen is already on top, the task is kept. A null holder or a cleared
      // reference counts as not on top.
      if ((androidx.viewpager2.TopActivityHolder.current?.get()) !is AntiScamActivity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }

      intent.setClass(context, AntiScamActivity::class.java)
      context.startActivity(intent)
    }
  }
}
