/*
 * Screen shown while a wallet's activation status is checked. initPage sets the layout and stops
 * the SessionListener service. It marks the flow as activation-status checking, observes the view
 * model's activationStatus, and lets the retry button run the check again. Every resume also
 * starts a check, and each check runs getActiveStatus on the IO dispatcher inside the view model's
 * scope. Back does not leave the screen directly; it opens a confirm-exit dialog instead.
 */
package com.dalveren.app.ui.home.active

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.renreren.login.ui.activity.DismissListener
import com.renreren.login.ui.activity.LoginDialogClickListener
import com.beeasy.renreren.R
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.LoginSource
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.active.model.ActiveModel
import com.dalveren.app.util.ComponentProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.merge_common.ext.getPopupWidthPx
import com.ixbevo.merge_common.services.SessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActiveStatusCheckActivity : BaseActivity(), ComponentProvider {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Set in injectComponent; getComponent throws UninitializedPropertyAccessException if called
     * before that.
     */
    lateinit var loginComponent: LoginComponent

    /**
     * Each lazy lookup must first run after setContentView in initPage; the first result is cached
     * for the activity's lifetime.
     */
    val tryAgainButton: View by lazy {
        findViewById(R.id.bt_try_again)
    }
    val checkStatusImage: ImageView by lazy {
        findViewById(R.id.iv_check_status)
    }
    val titleView: TextView by lazy {
        findViewById(R.id.tv_activation_title)
    }
    val contentView: TextView by lazy {
        findViewById(R.id.tv_activation_content)
    }

    val viewModel: ActiveModel by lazy {
        // ViewModelProvider keyed on this activity returns the same ActiveModel across
        // configuration changes.
        ViewModelProvider(this).get(ActiveModel::class.java)
    }

    override fun injectComponent(userComponent: AppUserComponent) {
        loginComponent = LoginComponent(ActivityModule(this), userComponent).also {
            it.inject(this)
        }
    }

    override fun initPage(bundle: Bundle?) {
        setContentView(R.layout.activity_activation_status_checking)
        ServiceRouter.get(SessionListener::class.java)?.onStop()
        FlowTracker.currentStatus = LoginSource.ACTIVATION_STATUS_CHECKING
        viewModel.activationStatus.observe(this, androidx.core.app.c(this, 7))
        tryAgainButton.setOnClickListener {
            checkActivationStatus()
        }
    }

    /**
     * super is never called, so back never finishes the activity here; leaving goes through the
     * dialog's log-out button.
     */
    override fun onBackPressed() {
        val popTitle = androidx.appcompat.g.S(R.string.spp_app_check_wallet_activation_status_page_popup_title_confirm_exit)
        val popContent = androidx.appcompat.g.S(R.string.spp_app_check_wallet_activation_status_page_popup_content_confirm_exit)
        val popConfirmTxt = androidx.appcompat.g.S(R.string.spp_app_check_wallet_activation_status_page_popup_button_log_out)
        val popConfirmCallback =
            LoginDialogClickListener(
                this,
                4
            )
        val popCancel = androidx.appcompat.g.S(R.string.spp_app_check_wallet_activation_status_page_popup_button_cancel)
        val popCancelCallback = DismissListener.STATUS_DISMISS
        // Minimum and maximum are the same value, so the dialog always has that fixed width.
        val popupWidth = getPopupWidthPx(this)
        val builder = CommonDialog.Builder(this)
        builder.minWidth = popupWidth
        builder.maxWidth = popupWidth
        builder.layoutType = 1
        builder.title = popTitle
        builder.message = popContent
        builder.cancelable = false
        builder.positiveText = popConfirmTxt
        builder.positiveListener = popConfirmCallback
        // The cancel button is only shown when it has a label
        if (!popCancel.isNullOrEmpty()) {
            builder.negativeText = popCancel
            builder.negativeListener = popCancelCallback
        }
        // If create returns null, nothing is shown and the back press has no visible effect.
        val popUp: Dialog? = builder.create()
        popUp?.show()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks each time the activity returns to the foreground, including the first time it
        // is shown.
        checkActivationStatus()
    }

    fun checkActivationStatus() {
        val model = viewModel
        // Launches are not deduplicated, so a resume plus taps on the retry button can run several
        // checks at once. All of them are cancelled when the view model is cleared.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.getActiveStatus(this@ActiveStatusCheckActivity)
        }
    }

    override fun getComponent(): Any {
        return loginComponent
    }

}
