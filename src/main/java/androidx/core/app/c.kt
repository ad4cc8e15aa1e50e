package androidx.core.app

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.beeasy.renreren.R
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.active.ActiveStatusCheckActivity
import com.dalveren.app.ui.home.active.model.ActiveModel

/**
 * One Observer for page states; kind picks the branch and fixes what target must be, and a
 * mismatch throws ClassCastException.
 */
class c(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // the activation check page: checking, failed (try again), or done (home opens)
            7 -> {
                val page = target as ActiveStatusCheckActivity
                when (value as String?) {
                    ActiveModel.STATUS_CHECKING -> {
                        page.tryAgainButton.visibility = View.GONE
                        page.titleView.setText(R.string.spp_activation_status_checking_title)
                        page.contentView.setText(R.string.spp_activation_status_checking_content)
                    }
                    ActiveModel.STATUS_FAIL -> {
                        page.tryAgainButton.visibility = View.VISIBLE
                        page.titleView.setText(R.string.spp_activation_status_fail_title)
                        page.contentView.setText(R.string.spp_activation_status_fail_content)
                    }
                    ActiveModel.STATUS_SUCCESS -> {
                        page.startActivity(Intent(page, HomeActivity_::class.java))
                        page.finish()
                    }
                }
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
