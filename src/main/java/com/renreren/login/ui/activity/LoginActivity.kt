package com.renreren.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.beeasy.renreren.R
import com.renreren.common.widget.input.KeyboardUtils
import com.renreren.login.consentflow.ConsentFlowChecker
import com.renreren.login.consentflow.bean.ConsentGroup
import com.renreren.login.ui.widget.ConsentView
import com.dalveren.sdk.util.SdkUtil

/**
 * Phone log-in screen: the user picks a dialing code, types the number and agrees to the terms;
 * Next asks the server for an OTP and, once it is sent, opens the OTP page.
 */
class LoginActivity : LoginBaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0

        // Request code of the dialing-code picker.
        const val REQUEST_AREA_CODE = 803

        // The log-in this screen was opened for; 0 is the SMS OTP log-in.
        @JvmField
        var loginType = DEFAULT_STATE
    }

    @get:JvmName("getLoginViewModel")
    lateinit var viewModel: LoginViewModel

    private val otpViewModel: LoginOTPViewModel by lazy {
        ViewModelProvider(this).get(LoginOTPViewModel::class.java)
    }

    lateinit var countryCodeText: TextView
    lateinit var phoneInput: EditText
    lateinit var phoneErrorLayout: View
    lateinit var termContainer: LinearLayout
    lateinit var nextButton: TextView

    // Set once the first touch on the phone input was reported.
    @JvmField
    var hasLoggedIn = false

    // Whether the number goes out with the "00" international prefix.
    @JvmField
    var useInternationalPrefix = false

    override fun getLayoutId(): Int = R.layout.p_activity_login

    override fun getViewModel(): LoginOTPViewModel = otpViewModel

    override fun getPageName(): String = "phone"

    override fun getPageExtra(): String = "login"

    override fun initViews() {
        setTitleBarVisible(true)
        countryCodeText = findViewById<TextView>(R.id.tvCountryCode)!!
        phoneInput = findViewById<EditText>(R.id.etPhoneNumber)!!
        phoneErrorLayout = findViewById<View>(R.id.layoutPhoneError)!!
        termContainer = findViewById<LinearLayout>(R.id.layoutTerms)!!
        nextButton = findViewById<TextView>(R.id.btnNext)!!
        countryCodeText.setOnClickListener(LoginClickListener(this, 0))
        phoneInput.addTextChangedListener(LoginTextWatcher(this))
        phoneInput.setOnTouchListener(PhoneInputTouchListener(this))
        nextButton.setOnClickListener(NextButtonClickListener(this))
        findViewById<View>(R.id.tvHelp)!!.setOnClickListener(ClickDispatcher(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base finishes at once, without views, when the environment is off.
        if (isFinishing) {
            return
        }
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.pageSource = intent?.getStringExtra("page_source")
        viewModel.countryCode.observe(this, CallbackDispatcher2(this, 0))
        viewModel.terms.observe(this, CallbackAdapter(this, 0))
        viewModel.loadingLiveData.observe(this, LoginCompletionCallback(this, 0))
        viewModel.sendOtpResult.observe(this, DispatchingCallback(this, 0))
        viewModel.errorLiveData.observe(this, MultiCallbackAdapter(this, 0))
        if (viewModel.countryCode.getValue() == null) {
            val dialPrefix = intent?.getIntExtra("dial_prefix", -1) ?: -1
            viewModel.countryCode.setValue(if (dialPrefix > 0) dialPrefix else resources.getInteger(R.integer.login_default_dial_prefix))
        }
        viewModel.loadLatestTerms()
        onInputChanged()
    }

    /**
     * Keeps the view model's agreed terms in step with the checkboxes and lets Next through only
     * with a number typed and every required term agreed.
     */
    fun onInputChanged() {
        val checker = ConsentFlowChecker.InstanceHolder.INSTANCE
        val groups = ArrayList<ConsentGroup>()
        viewModel.selectedTermIds.clear()
        for (i in 0 until termContainer.childCount) {
            val termView = termContainer.getChildAt(i) as? ConsentView ?: continue
            val group = termView.group
            groups.add(group)
            if (termView.isChecked) {
                viewModel.selectedTermIds.add(group.groupId)
            }
            checker.recordStatus(group.groupId, group.latestVersion, if (termView.isChecked) 1 else 0)
        }
        val enabled = phoneInput.text.toString().trim().isNotEmpty() && checker.canProceed(groups)
        nextButton.isEnabled = enabled
        viewModel.loginEnabled.setValue(enabled)
    }

    /**
     * Sends the OTP to the typed number under the chosen dialing code, with the "00" prefix when
     * [internationalPrefix] is set. An empty number shows the error instead.
     */
    fun onNextClicked(internationalPrefix: Boolean) {
        KeyboardUtils.hideKeyboard(this)
        val phone = phoneInput.text.toString().trim()
        if (phone.isEmpty()) {
            phoneErrorLayout.visibility = View.VISIBLE
            return
        }
        phoneErrorLayout.visibility = View.GONE
        useInternationalPrefix = internationalPrefix
        if (internationalPrefix) {
            viewModel.sendOtpWithPrefix(phone)
        } else {
            viewModel.sendOtpLocal(phone)
        }
    }

    /**
     * The dialing-code picker answers with the chosen code; -1 or a cancelled pick keeps the
     * current one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AREA_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val dialPrefix = data.getIntExtra("dial_prefix", -1)
            SdkUtil.logInfo("LoginActivity", "dial prefix picked: $dialPrefix")
            if (dialPrefix > 0) {
                viewModel.countryCode.setValue(dialPrefix)
            }
        }
    }
}
