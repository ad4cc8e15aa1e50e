/*
 * Phone-number login page. Construction injects fields from the context's LoginComponent.
 * initViews then wires the presenter, the login button, the phone field and the sign-up link, and
 * ends by fetching the latest user terms. Terms arrive on a gateway callback, are kept in terms
 * and are drawn on the main thread as one TermsGroupView per group. updateSubmitState enables the
 * login button only when the phone field is non-empty and the terms are accepted. initViews uses
 * every findViewById result without a null check, so the layout's views must exist before it is
 * called.
 */
package com.dalveren.app.ui.auth2.login

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renreren.login.ui.activity.ClickDispatcher
import com.renreren.login.ui.activity.LoginDialogClickListener
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.ext.OnClickDispatcher
import com.dalveren.app.ext.getTrimmedText
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.validator.PhoneNumberValidator
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper
import com.dalveren.app.util.ClickableSpanFormatter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.PhoneNumberValidator as PhoneUtils
import com.dalveren.app.util.ViewUtils
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper
import com.dalveren.simtelephonymanager.SimTelephonyManager
import com.dalveren.sz.bizcommon.concurrent.ThreadDispatcher
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout
import com.ixbevo.merge_common.ui.user_terms.TermsGroupView
import com.ixbevo.merge_common.ui.user_terms.UserTermsManager
import com.ixbevo.merge_common.ui.user_terms.bean.GetLatestUserTermsResponse
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal
import com.ixbevo.merge_common.utils.ErrorDialogs
import com.ixbevo.network.gateway.api.GatewayCallback
import javax.inject.Inject

open class PhoneLoginView(context: Context) : BaseLoginView(context) {
    @Inject
    override lateinit var presenter: LoginPresenter

    var mode = 1

    @Inject
    lateinit var loginStore: SettingStore

    /**
     * Null until a fetch returns a non-empty list; an empty or failed fetch leaves it as it was.
     */
    var terms: List<UserTermGroupLocal>? = null
    /**
     * Recomputed on each updateSubmitState call; nothing else in this file sets it.
     */
    var privacyChecked = false
    @JvmField var canSubmit = true

    init {
        // The context must be a ComponentProvider whose component is a LoginComponent, or these
        // casts throw. Injecting here means the injected fields are ready before initViews.
        val component = (context as ComponentProvider).component
        (component as LoginComponent).inject(this)
    }

    fun initViews() {
        scope.onPresenterAttached(presenter)
        // presenter.view throws IllegalAccessException if first read while the presenter's mView
        // is null, so reads of it belong after this attach.
        presenter.attachView(this)

        val application = ShopeeApplication.getInstance()
        // Any failure refreshing SIM info is swallowed so it cannot stop the rest of setup.
        try {
            SimTelephonyManager.getInstance(application).refreshSimInfo()
        } catch (ignore: Throwable) {
        }

        // No mode needs extra setup here
        when (mode) {
            0 -> {
            }

            1 -> {
            }
        }

        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).visibility = View.VISIBLE
        // First run comes before the field is prefilled, so the button starts disabled.
        updateSubmitState()

        ViewUtils.setOnClickThrottled(
            findViewById<TextView>(R.id.btnLogin),
            OnClickDispatcher(
                {
                    TrackingHelper.getTrackContext2(activity)?.let {
                        it.trackClick("next")
                    }
                    showLoadingWithTimeout()
                    AppsFlyerHelper.trackEvent("login_via_phone_number")
                    FlowTracker.recordFlowEvent("login", "sms_login_click_next", null)
                    presenter.pendingPhoneCheck = true
                    val phoneNumber = findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).getTrimmedText()
                    PhoneUtils.validatePhoneNumber(phoneNumber)
                    // Null terms means no fetch has yet succeeded; onDialogDismiss in the
                    // companion refetches them for a given view.
                    if (terms == null) {
                        ErrorDialogs.showNetworkErrorDialog(
                            context,
                            LoginDialogClickListener(this, 2)
                        )
                    } else {
                        // Puts the cursor after the last character of the number.
                        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.apply {
                            setSelection(text.length)
                        }
                    }
                },
                0
            )
        )

        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).validators.add(PhoneNumberValidator(context))

        // Prefill order: a logged-in user's phone (userId not 0), else the last login phone if it
        // validates, else empty. For example, userId 0 with a stored invalid number gives an empty
        // field.
        val phoneNumber = when {
            userInfo.userId != 0L -> userInfo.phone ?: ""

            PhoneUtils.isValidPhoneNumber(deviceStore.getLastLoginPhone()) -> deviceStore.getLastLoginPhone()
            else -> ""
        }
        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.let {
            // The watcher is added before setText so the prefilled text also passes through it.
            it.addTextChangedListener(PhoneNumberWatcher(this))
            it.setText(phoneNumber)
        }
        WhatsappEntryHelper.registerEntryPoint()
        // Focus moves to the content layout so the phone field starts unfocused.
        findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).clearFocus()
        findViewById<LinearLayout>(R.id.layoutContent).requestFocus()
        // Rerun so a prefilled number's length is now counted.
        updateSubmitState()

        findViewById<TextView>(R.id.tvSignup).visibility = View.VISIBLE

        val textie = com.amulyakhare.textie.e.d(context, R.string.login_with_phone_page_txt_dont_have_account)
        val signUpSpan = textie.a(R.string.login_with_phone_page_button_sign_up).b()
        signUpSpan.b = androidx.appcompat.g.j(R.color.text_link)
        val clickFormat = signUpSpan.a as com.amulyakhare.textie.c.a
        clickFormat.c = signUpClickListener
        clickFormat.a()
        textie.c(findViewById<TextView>(R.id.tvSignup))

        // Asynchronous and last; only its success path fills terms and the term views.
        getUserTerms()
    }

    fun updateSubmitState() {
        // For example, ten digits typed but terms not accepted keeps the button disabled.
        privacyChecked = UserTermsManager.areTermsAccepted(terms)
        findViewById<TextView>(R.id.btnLogin).apply {
            val phoneNumberLen =
                this@PhoneLoginView.findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText?.text?.length ?: 0
            isEnabled = phoneNumberLen != 0 && privacyChecked
        }
    }

    final override fun onDestroy() {
        loginClickHelper.clear()
        termsClickHelper.clear()

        signUpClickListener.clear()
    }

    private fun getUserTerms() {
        UserTermsManager.fetchLatestTerms(
            object : GatewayCallback<GetLatestUserTermsResponse> {
                override fun onSuccess(responseData: GetLatestUserTermsResponse?) {
                    val data = responseData
                    val terms = data?.termGroups
                    // Null or empty groups leave terms and the term views unchanged.
                    if (!terms.isNullOrEmpty()) {
                        val latestTerms = data?.termGroups
                        this@PhoneLoginView.terms = data?.termGroups
                        // The callback thread is not assumed to be the main thread, so the view
                        // work is posted there.
                        ThreadDispatcher.runOnMainThread {
                            loadUserTerms(latestTerms)
                        }
                    }
                }

                // Errors are dropped, leaving terms as it was.
                override fun onError(errno: Int, errmsg: String?, transid: String?) {
                }
            }
        )
    }

    final override fun setupViews() {}

    private fun loadUserTerms(terms: List<UserTermGroupLocal>?) {
        // With nothing to show, the term container is hidden.
        if (terms.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.userTermContainer).visibility = View.GONE
            return
        }

        findViewById<LinearLayout>(R.id.userTermContainer).apply {
            // Cleared first so that loading again, as after a retry, does not stack duplicate
            // groups.
            removeAllViews()
            visibility = View.VISIBLE

            terms.forEach { group ->
                val groupView = TermsGroupView(this@PhoneLoginView.context, group)
                // Each group's listener gets the full list rather than only its own group.
                groupView.setOnCheckedChangeListener(PrivacyCheckListener(this@PhoneLoginView, terms))
                groupView.setOnTermsClickListener(EmptyTermsClickListener())
                addView(groupView)
            }
        }
    }

    override fun getPageType(): String = ""

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun onDialogDismiss(view: PhoneLoginView, dialog: DialogInterface?) {
            view.getUserTerms()
            dialog?.dismiss()
        }
    }

    /**
     * Declared after the init block, so these are built after injection; onDestroy clears all
     * three.
     */
    val loginClickHelper = ClickableSpanFormatter(ClickDispatcher(this, 1))
    val termsClickHelper = ClickableSpanFormatter(MultiClickListener(this, 0))

    val signUpClickListener = ClickableSpanFormatter(SignUpClickListener(this))
}
