/*
 * Sign-up screen view that collects a phone number, fetches the latest user terms and starts the
 * sign-up flow. refreshViews first starts the asynchronous terms fetch, then onRefresh wires the
 * phone validator and text watcher, the login-link text and a throttled Continue handler. The
 * Continue handler formats and commits the phone text, and shows a network error dialog while
 * terms is still null. terms is filled only by a successful fetch that returns at least one group.
 * onLoadData validates the phone field and then either attaches a SignUpFlowController or records
 * and reports a local error.
 */
package com.dalveren.app.ui.auth2.signup2

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.LinearLayout
import android.widget.TextView
import com.renreren.login.ui.widget.ActionClickListener
import com.renreren.login.ui.widget.ButtonClickListener
import com.beeasy.renreren.R
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.LoginSource
import com.dalveren.app.ext.OnClickDispatcher
import com.dalveren.app.ext.getTrimmedText
import com.dalveren.app.tracking.trackingerror.ErrorReporter
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTracker
import com.dalveren.app.ui.auth2.flow.SignUpFlowController
import com.dalveren.app.ui.auth2.validator.PhoneNumberValidator
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper
import com.dalveren.app.util.ClickableSpanFormatter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.PhoneNumberValidator as PhoneFormatHelper
import com.dalveren.app.util.ViewUtils
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType
import com.dalveren.sz.bizcommon.concurrent.ThreadDispatcher
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout
import com.ixbevo.merge_common.ui.user_terms.UserTermsManager
import com.ixbevo.merge_common.ui.user_terms.bean.GetLatestUserTermsResponse
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal
import com.ixbevo.merge_common.utils.ErrorDialogs
import com.ixbevo.network.gateway.api.GatewayCallback
import java.lang.ref.SoftReference

@SuppressLint("ViewConstructor", "NonConstantResourceId")
open class SignUpView(context: Context, val bundle: Bundle) :
    BaseLoginSignUpView(context) {
    companion object {
        const val DEFAULT_FLAG = 0

        // Retry loading the user terms from the network error dialog
        @JvmStatic
        fun onRetryDialogClick(view: SignUpView, dialog: DialogInterface) {
            view.getUserTerms()
            dialog.dismiss()
        }
    }

    /**
     * Stays null until a fetch returns a non-empty group list. While it is null, Continue shows
     * the network error dialog instead of proceeding.
     */
    var terms: List<UserTermGroupLocal>? = null
    var privacyChecked: Boolean = false

    override lateinit var presenter: SignUpDataPresenter

    init {
        SoftReference(ActionClickListener(this, 2))
        SoftReference(ButtonClickListener(this, 1))
    }

    /**
     * A single span instance is built per view and attached to the login link in onRefresh.
     */
    private val linkSpan = ClickableSpanFormatter(ClickHandler(this, 0))

    /**
     * Property initializers and init blocks run in textual order, so linkSpan already exists here.
     * The casts throw ClassCastException if the hosting context is not a ComponentProvider whose
     * component is a LoginComponent.
     */
    init {
        ((context as ComponentProvider).component as LoginComponent).inject(this)
        id = R.id.signup2_view
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    override fun onLoadData() {
        // validate runs on the phone layout, whose validators list onRefresh appends a
        // PhoneNumberValidator to.
        if (findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).validate()) {
            val presenter = this.presenter

            // The flow status is set before the controller attaches, and the controller takes its
            // fromSource from the presenter's view.
            FlowTracker.currentStatus = LoginSource.LOGIN_WITH_SIGNUP
            SignUpFlowController(presenter, presenter.userStore).apply {
                this.fromSource = presenter.view.fromSource
            }.attach()
        } else {
            // On a failed validation, the failure is both recorded on the login flow and reported
            // as a local SMS sign-up error.
            FlowTracker.recordFlowResultCode("login", 81001, null)
            ErrorReporter.reportLocalError(
                LoginErrorTracker.tracker,
                AccountErrorTrackingInfo.SIGN_UP_WITH_SMS,
                AccountErrorType.LOCAL_SIGNUP_WITH_SMS,
                1001
            )
        }
    }

    override fun onViewReady() {
        // formatting text only when not blank
        if (findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).getTrimmedText()
                .isNotBlank()
        ) {
            // The non-blank check uses trimmed text, but formatting acts in place on the untrimmed
            // editable.
            findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.editableText?.let {
                PhoneFormatHelper.formatAsYouType(context, it)
            }
        }
    }

    override val pageType: String
        get() = ""

    /**
     * Returns the raw, untrimmed field text, or an empty string when the edit text or its text is
     * null.
     */
    override val phoneNumberValue: String
        get() = findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.text?.toString() ?: ""

    override fun onRefresh() {
        // Continue starts out disabled whenever onRefresh runs.
        findViewById<TextView>(R.id.btnContinue).run { isEnabled = false }
        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).run {
            // Each onRefresh call appends one more validator and adds one more text watcher, so
            // calling it twice registers both twice.
            validators.add(PhoneNumberValidator(this@SignUpView.context))
        }
        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.addTextChangedListener(
            PhoneNumberTextWatcher(this)
        )

        val textBuilder = com.amulyakhare.textie.e.d(
            context,
            R.string.sign_up_with_phone_page_txt_already_have_account
        )
        val userDetail = textBuilder.a(R.string.sign_up_with_phone_page_button_login).b()
        userDetail.b = androidx.appcompat.g.j(R.color.component_blue2)
        (userDetail.a as com.amulyakhare.textie.c.a_2).apply {
            c = linkSpan
            a()
        }
        val text = SpannableStringBuilder(textBuilder.b())
        findViewById<TextView>(R.id.tvSignupReminder).run {
            setOnTouchListener(com.amulyakhare.textie.util.b_2())
            this.text = text
        }
        val button = findViewById<TextView>(R.id.btnContinue)
        // Tracking, the loading indicator and the flow event all happen before the terms check, so
        // they fire even when the dialog path returns early.
        ViewUtils.setOnClickThrottled(button,
            OnClickDispatcher(handleBtnClick@{ _ ->
                TrackingHelper.getTrackContext2(activity)?.trackClick("next")
                showLoadingWithTimeout()
                FlowTracker.recordFlowEvent("login", "signup_click_next", null)
                val context = context
                val editText =
                    findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText
                val skipFormatMode = PhoneFormatHelper.getSkipMode()
                // Formatting runs on a copy of the text with the commit flag set, and the result
                // replaces the field's text only when the skip mode allows formatting.
                if (!PhoneFormatHelper.shouldSkipFormatting(skipFormatMode) && editText != null) {
                    val editableForCommit =
                        SpannableStringBuilder(editText.text.toString()).apply {
                            PhoneFormatHelper.formatInput(
                                context, this, true, skipFormatMode
                            )
                        }
                    editText.setText(editableForCommit.toString())
                }

                // Set before the terms check, so it is already true when the dialog path returns.
                presenter.showPendingMessage = true
                val phone = findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout)
                    .getTrimmedText()
                PhoneFormatHelper.validatePhoneNumber(phone)
                if (terms == null) {
                    ErrorDialogs.showNetworkErrorDialog(context,
                        SignUpDialogClickListener(this))
                    return@handleBtnClick
                }
                // After the text may have been replaced above, the cursor is moved to its end.
                findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.run {
                    setSelection(this.text.length)
                }
            }, 0)
        )
    }

    /**
     * The terms fetch is only started here and completes later, so a tap on Continue before it
     * succeeds still sees terms as null.
     */
    fun refreshViews() {
        getUserTerms()
        onRefresh()
        WhatsappEntryHelper.registerEntryPoint()
    }

    private fun getUserTerms() {
        UserTermsManager.fetchLatestTerms(object : GatewayCallback<GetLatestUserTermsResponse> {
            override fun onSuccess(payload: GetLatestUserTermsResponse?) {
                val pm = payload
                val terms = pm?.termGroups
                // A null payload, or null or empty termGroups, leaves terms as it was.
                if (terms?.isNotEmpty() == true) {
                    //Save to local
                    this@SignUpView.terms = pm?.termGroups
                    val updater = UserTermsUpdater(pm?.termGroups, this@SignUpView)
                    // The view update is posted through ThreadDispatcher so it runs on the main
                    // thread, whichever thread delivers onSuccess.
                    ThreadDispatcher.runOnMainThread(updater)
                }
            }

            override fun onError(code: Int, msg: String?, extra: String?) {
            }

        })
    }
}
