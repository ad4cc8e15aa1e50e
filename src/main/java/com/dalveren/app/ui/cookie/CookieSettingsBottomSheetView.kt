package com.dalveren.app.ui.cookie

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.beeasy.renreren.R
import com.dalveren.cookiesmanager.remote.response.CookieResponse

/**
 * The consent sheet's content, built in code: the consent text with the cookie policy link in a
 * scroll view, and the two choices. CookieDialogManager calls onFinishInflate by hand after
 * building it.
 */
class CookieSettingsBottomSheetView(context: Context) : CookieBottomSheetView(context) {

    private var built = false

    lateinit var acceptButton: Button
    lateinit var rejectButton: Button

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (built) {
            return
        }
        built = true
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        tvContext = TextView(context).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableStringBuilder(context.getString(R.string.cookie_consent_message))
                .append(' ')
                .append(lifecycle.a(context.getString(R.string.cookie_policy_link)))
        }
        scrollView = ScrollView(context).apply { addView(tvContext) }
        addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // The choices open once the service's settings have been asked for (see showSettings).
        acceptButton = Button(context).apply { setText(R.string.cookie_accept_all); isEnabled = false }
        rejectButton = Button(context).apply { setText(R.string.cookie_reject_optional); isEnabled = false }
        addView(acceptButton)
        addView(rejectButton)
        val cookiePresenter = try {
            presenter
        } catch (e: UninitializedPropertyAccessException) {
            // Not shown over an app page: the sheet was dismissed in init.
            return
        }
        acceptButton.setOnClickListener { cookiePresenter.saveChoice(false) }
        rejectButton.setOnClickListener { cookiePresenter.saveChoice(true) }
        cookiePresenter.attach(this)
    }

    /** The settings request has answered (null data when it failed): the choices open either way. */
    fun showSettings(data: CookieResponse.CookieData?) {
        acceptButton.isEnabled = true
        rejectButton.isEnabled = true
    }
}
