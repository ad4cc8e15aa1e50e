/*
 * Shows an existing account's name, phone number and avatar and lets the user log in to it or
 * create a new account. Construction inflates the layout and injects fields through Injector,
 * which the context's component must implement. It then hands the sign-up listener to the
 * presenter and attaches itself as the presenter's view. Login clicks go through
 * AntiRejectClickListener with code 1, and create-account clicks go through a throttled
 * ClickDispatcher2 with code 3. When extra identification is needed, a tracked two-button dialog
 * opens, and its confirm action opens the URL from HelpLinks or, if that is empty, the help
 * center.
 */
package com.dalveren.app.ui.auth2.signup.relink

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.g
import androidx.core.view.v0
import com.renreren.login.ui.activity.ClickDispatcher2
import com.beeasy.renreren.R
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.tracking.trackingv3.BaseTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.antireject.AntiRejectClickListener
import com.dalveren.app.ui.auth2.signup.SignUpListener
import com.dalveren.app.ui.auth2.signup.SignUpPresenter
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ImageUrls
import com.dalveren.app.util.LoginRouter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ViewUtils
import javax.inject.Inject

/**
 * The view is only built in code with its data and listener, so it has no framework inflation
 * constructor, and the lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
class ExistedUserV2View(context: Context, val userData: UserData, listener: SignUpListener) :
    LinearLayout(context), RelinkController {

    /**
     * activity, presenter, scope and navigator are filled by Injector.inject during init, and
     * reading them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var activity: Activity

    @Inject
    lateinit var presenter: SignUpPresenter

    @Inject
    lateinit var scope: AlbumInfoHolder

    @Inject
    override lateinit var navigator: Navigator

    /**
     * Loading-indicator state required by RelinkController; both fields start null.
     */
    override var mAnimatedLoading: View? = null

    override var mLoadingTimeoutRunnable: Runnable? = null
    /**
     * Tracker for the hosting activity; it is nullable, so every log call below uses ?. and is
     * skipped when no tracker was found.
     */
    var biTrackerV3: BaseTracker? = null

    /**
     * Each getter calls findViewById on every access instead of caching, so these only work once
     * init has inflated the layout.
     */
    private val tvUsername: TextView get() = findViewById(R.id.tvUsername)
    private val tvPhoneNumber: TextView get() = findViewById(R.id.tvPhoneNumber)
    private val ivProfileAvatar: ImageView get() = findViewById(R.id.ivProfileAvatar)
    private val btn_login: TextView get() = findViewById(R.id.btn_login)
    private val btn_create_account: TextView get() = findViewById(R.id.btn_create_account)

    init {
        // Inflate and inject before anything else: the view lookups below need this
        // layout, and activity, presenter and scope stay uninitialized until inject runs. The
        // context must be a ComponentProvider whose component implements Injector, or the casts
        // throw ClassCastException.
        inflate(context, R.layout.existed_user_v2_page_view, this)
        (context as ComponentProvider).let { componentProvider ->
            (componentProvider.getComponent() as Injector).inject(this)
        }
        orientation = VERTICAL
        setBackgroundColor(g.j(R.color.white))
        // The presenter gets its flow listener, and the scope is told about the presenter, before
        // attachView hands this view over.
        presenter.flowController = listener
        biTrackerV3 = TrackingHelper.getTrackContext2(activity)

        scope.onPresenterAttached(presenter)
        presenter.attachView(this)

        // Name and phone number are copied straight from userData, and the avatar is loaded into
        // its view using the portrait key.
        tvUsername.text = userData.userName
        tvPhoneNumber.text = userData.phoneNumber
        val avatarLoader = ImageUrls.AvatarLoader(getContext())
        avatarLoader.imageKey = userData.portrait
        avatarLoader.load(ivProfileAvatar)



        // Login clicks are passed to AntiRejectClickListener with this view and code 1.
        btn_login.setOnClickListener(AntiRejectClickListener(this, 1))


        // Create-account clicks are throttled by ViewUtils and then dispatched with this view and
        // code 3.
        ViewUtils.setOnClickThrottled(btn_create_account, ClickDispatcher2(this, 3))

    }

    override val fromSource
        get() = super.fromSource

    val pageType: String
        get() = ""

    /**
     * Runs the inherited onViewDestroyed before turning the login button back on; the popup below
     * takes the same first step.
     */
    override fun enableLoginButton() {
        onViewDestroyed()
        btn_login.isEnabled = true
    }

    override fun showAdditionalIdentificationPopup(data: UserData) {
        onViewDestroyed()
        // The impression and both button clicks are logged under one section name, so the popup's
        // outcome can be matched to its showing.
        biTrackerV3?.logSectionImpression("need_additional_identification_popup")
        val listener = object : DialogHelper.ButtonListener {
            override fun onPositive() {
                biTrackerV3?.logClick("yes_continue", "need_additional_identification_popup")
                // Reading value creates the lazy URL on first use; a null or empty result falls
                // back to the in-app help center.
                val targetUrl = HelpLinks.helpUrl.value
                if (!targetUrl.isNullOrEmpty()) {
                    LoginRouter.openUrl(activity, targetUrl)
                } else {
                    navigator.openHelpCenter()
                }
            }

            override fun onNegative() {
                biTrackerV3?.logClick("cancel", "need_additional_identification_popup")
            }
        }
        // Cancel is the negative label and the continue text the positive one, and the button
        // listener is wrapped in RelinkDialogListener before the dialog gets it.
        DialogHelper.showTwoButtonDialog(
            activity,
            0,
            R.string.sp_str_unbind_failed_title,
            R.string.sp_str_unbind_failed_msg,
            R.string.sp_label_cancel,
            R.string.sp_str_unbind_failed_action_yes,
            false,
            RelinkDialogListener(listener))
    }

    /**
     * These overrides only forward to the inherited implementations, unlike BaseLoginSignUpView,
     * whose onDialogDismissed finishes the activity.
     */
    override fun onDialogDismissed() {
        super.onDialogDismissed()
    }

    override fun showErrorDialog(errString: String?, needResetPin: Boolean) {
        super.showErrorDialog(errString, needResetPin)
    }

    override fun resetLoading() {
        super.resetLoading()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
    }

    override fun showToast(message: String?) {
        v0.o(message)
    }

    override fun showErrorMessage(msg: String?, removePassword: Boolean) {
        super.showErrorMessage(msg, removePassword)
    }

    override fun onLoginFailure(response: ProcessorResponse) {
        super.onLoginFailure(response)
    }

    /**
     * Implemented by the object that the context's ComponentProvider returns; init casts to it and
     * calls inject once.
     */
    interface Injector {
        fun inject(view: ExistedUserV2View)
    }
}
