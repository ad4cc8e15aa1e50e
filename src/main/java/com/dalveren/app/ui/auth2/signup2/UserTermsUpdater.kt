/*
 * Rebuilds the terms section of a SignUpView from a list of term groups, packaged as a function
 * object to be invoked later. A null or empty list hides the container. Otherwise one
 * TermsGroupView per group is added in list order, with check changes and term clicks wired to
 * listeners.
 */
package com.dalveren.app.ui.auth2.signup2

import android.view.View
import android.widget.LinearLayout
import com.renreren.login.ui.widget.CheckedChangeDispatcher
import com.beeasy.renreren.R
import com.ixbevo.merge_common.ui.user_terms.TermsGroupView
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal

/**
 * 更新用户协议
 * **/
class UserTermsUpdater(private val terms: List<UserTermGroupLocal>?, private val view: SignUpView) : () -> Unit {

    override fun invoke() {
        // Read here, since inside with(view) the name would mean the view's own terms field.
        val terms = terms
        with(view) {
            if (terms.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.userTermContainer).visibility = View.GONE
            } else {
                // Clearing first keeps repeated invokes from stacking duplicate groups.
                findViewById<LinearLayout>(R.id.userTermContainer).removeAllViews()
                findViewById<LinearLayout>(R.id.userTermContainer).visibility = View.VISIBLE
                terms.forEach {
                    val groupView = TermsGroupView(context, it)
                    // Every group gets a dispatcher over the whole list, not only its own group,
                    // with code 1.
                    groupView.setOnCheckedChangeListener(
                        CheckedChangeDispatcher(
                            this@with,
                            terms,
                            1
                        )
                    )
                    groupView.setOnTermsClickListener(
                        UserTermsClickListener()
                    )
                    findViewById<LinearLayout>(R.id.userTermContainer).addView(groupView)
                }
            }
        }
    }

}
