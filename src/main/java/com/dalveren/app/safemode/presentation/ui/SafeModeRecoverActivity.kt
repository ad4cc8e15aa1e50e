/*
 * Recovery screen shown in safe mode: instead of the base dialog, showSafeModeDialog builds a
 * layout with four actions (update, reset, back home, report), shows a loading overlay with a GIF,
 * clears the safe-mode state and starts SafeModeInitCoroutine in lifecycleScope. That coroutine
 * receives this activity and can drive setLoadingState. Clicks are first recorded through
 * FlowTracker and then handled, with selectButton keeping one button highlighted at a time. The
 * base class's restartApp and clearSafeModeState carry out the back-home action.
 */
package com.dalveren.app.safemode.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.beeasy.renreren.R
import com.bumptech.glide.Glide
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.LocaleStore
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.ext.setVisible
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.safemode.data.dao.SafeModeDao
import com.dalveren.app.safemode.presentation.viewmodel.SafeModeRecoverViewModel
import com.dalveren.app.ui.base.ThemedDialogHost
import com.dalveren.app.ui.dialog.ThemedDialogBuilder
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.DeviceUtil
import com.dalveren.app.util.LocaleContextWrapper
import com.dalveren.app.util.ProcessUtils
import com.dalveren.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch

@Suppress("LongMethod")
class SafeModeRecoverActivity : SafeModeActivity(), View.OnClickListener {

    lateinit var viewModel: SafeModeRecoverViewModel

    private lateinit var loadingLayout: ViewGroup
    private lateinit var loadingImage: ImageView
    private lateinit var resetButton: TextView
    private lateinit var updateButton: TextView
    private lateinit var backHome: TextView
    private lateinit var reportIssue: TextView
    private lateinit var loadingTitle: TextView
    private lateinit var loadingMsg: TextView

    /**
     * Button currently drawn with the primary style; null until the first selectButton call.
     */
    private var selectedButton: TextView? = null

    private val feedbackUploadUrl: String = "https://feedback.example/feedback-hub/api/v1/document/upload?feedbackId=%@&stream=true"

    override fun showSafeModeDialog() {
        setContentView(R.layout.layout_safe_mode_recover_activity)

        loadingLayout = findViewById<ViewGroup>(R.id.loading_layout)
        loadingImage = findViewById<ImageView>(R.id.red_dot_image)
        resetButton = findViewById<TextView>(R.id.reset_shopee)
        updateButton = findViewById<TextView>(R.id.update_shopee)
        backHome = findViewById<TextView>(R.id.back_home)
        reportIssue = findViewById<TextView>(R.id.report_issue)
        loadingTitle = findViewById<TextView>(R.id.loading_title)
        loadingMsg = findViewById<TextView>(R.id.loading_msg)

        // set listener
        resetButton.setOnClickListener(this)
        updateButton.setOnClickListener(this)
        backHome.setOnClickListener(this)
        reportIssue.setOnClickListener(this)

        // set default button.
        SafeModeDao.initPreferences(this)
        // Only an explicit false hides the update button and highlights reset. A missing key gives
        // true, and null preferences make the safe call give null, and both fall to the else
        // branch, which highlights update.
        val latestAppVersion = SafeModeDao.preferences?.getBoolean("latestAppVersion", true)
        if (latestAppVersion == false) {
            updateButton.visibility = View.GONE
            selectButton(resetButton)
        } else {
            selectButton(updateButton)
        }

        // The overlay stays visible until setLoadingState is called with false.
        setLoadingState(
            true,
            resources.getString(R.string.sp_safe_mode_identify),
            resources.getString(R.string.sp_safe_mode_loading)
        )

        ProcessUtils.isRenreRen()
        // 初始化DeviceUtil
        DeviceUtil.initialize()

        // loading animation
        Glide.with(this)
            .asGif()
            .load(R.raw.loading_animation)
            .into(loadingImage)

        // Runs before the coroutine starts, so the stored safe-mode state is already reset while
        // recovery is in progress.
        clearSafeModeState()

        viewModel = ViewModelProvider(this)[SafeModeRecoverViewModel::class.java]

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { SafeModeInitCoroutine(this@SafeModeRecoverActivity)() }
    }

    /**
     * Selecting the button that is already selected returns early. Otherwise the old button goes
     * back to the black87 outline style and the new one gets white text on the primary background.
     */
    private fun selectButton(button: TextView) {
        if (selectedButton == button) {
            return
        }
        selectedButton?.setTextColor(resources.getColor(R.color.black87))
        selectedButton?.setBackgroundResource(R.drawable.button_outline)
        button.setTextColor(resources.getColor(R.color.white))
        button.setBackgroundResource(R.drawable.btn_primary2)
        selectedButton = button
    }

    /**
     * Passing false hides the overlay and leaves the title and message texts as they were.
     */
    fun setLoadingState(isLoading: Boolean, title: String, msg: String) {
        loadingLayout.setVisible(isLoading)
        if (isLoading) {
            loadingTitle.text = title
            loadingMsg.text = msg
        }
    }

    override fun attachBaseContext(base: Context) {
        // Forces the "en" locale only on API 24 and above, and only once ShopeeApplication is
        // initialized. Otherwise the base context is used as is.
        if (Build.VERSION.SDK_INT >= 24 && ShopeeApplication.isInitialized) {
            super.attachBaseContext(
                LocaleContextWrapper.wrap(base, LocaleStore.getLocale("en"))
            )
        } else {
            super.attachBaseContext(base)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id other than the four buttons is recorded as the unknown action and
        // then matches no branch of the second when, so nothing else happens.
        val path = when (v?.id) {
            R.id.update_shopee -> "safemode_manual_action_update"
            R.id.reset_shopee -> "safemode_manual_action_reset"
            R.id.back_home -> "safemode_manual_action_back"
            R.id.report_issue -> "safemode_manual_action_report"
            else -> "safemode_manual_action_unknown"
        }
        FlowTracker.recordFlowEvent("safemode_app", path, null)

        when (v?.id) {
            R.id.update_shopee -> {
                selectButton(updateButton)
                var isOpenMarketSuccess = true
                try {
                    Intent(Intent.ACTION_VIEW).apply {
                        this.data = Uri.parse("market://details?id=$packageName")
                    }.let {
                        startActivity(it)
                    }
                } catch (e: ActivityNotFoundException) {
                    // Thrown by startActivity when no app handles the market URI. It turns into a
                    // toast instead of a crash.
                    isOpenMarketSuccess = false
                }

                if (!isOpenMarketSuccess) {
                    val msg = resources.getString(R.string.sp_cannot_find_local_market_app)
                    ToastManager.show(msg, null)
                }
            }
            R.id.reset_shopee -> {
                selectButton(resetButton)
                val builder: MaterialDialog.Builder = if ((this as Any) is ThemedDialogHost)
                    ThemedDialogBuilder(this)
                else MaterialDialog.Builder(this)
                builder.title(resources.getString(R.string.sp_safe_mode_reset_shopee))
                builder.content(resources.getString(R.string.sp_safe_mode_reset_dialog_content))
                builder.cancelable(true)
                builder.contentColor(resources.getColor(R.color.black87))
                builder.positiveColor(resources.getColor(R.color.primary))
                builder.positiveText(resources.getString(R.string.sp_safe_mode_reset_dialog_confirm))
                builder.negativeText(resources.getString(R.string.cancel))
                // The reset itself runs only when the user confirms the dialog. Cancel or a tap
                // outside the dialog (cancelable is true) leaves the app data untouched.
                builder.onPositive(ResetConfirmListener(this))
                builder.show()
            }
            R.id.back_home -> {
                selectButton(backHome)
                // The state is cleared before restartApp, so the relaunch starts without the
                // stored safe-mode state. Because restartApp is called with no argument,
                // safe_mode_extra is an empty string.
                clearSafeModeState()
                restartApp()
            }
            R.id.report_issue -> {
                selectButton(reportIssue)
                // With CLEAR_TOP, an instance of the web page activity already in this task is
                // reused, and any activities above it are closed.
                val intent = Intent(this, WebPageActivity_::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("url", feedbackUploadUrl)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
