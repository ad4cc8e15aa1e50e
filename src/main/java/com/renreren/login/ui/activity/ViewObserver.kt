/*
 * Routes LiveData values to activity and fragment targets, with kind deciding how target and value
 * are cast. The player event path ignores kind and passes the captured audio attributes to the
 * listener. The task path also ignores kind, refreshes the network manager and returns null.
 */
package com.renreren.login.ui.activity

import androidx.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.w1
import com.dalveren.app.network.NetworkManager
import com.dalveren.react.modules.imageview.ImageTaskCallback
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.ui.ExceptionActivity
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycFragment
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.dalnezo.common.ui.model.ResultState
import com.dalveren.threadpool.ThreadTask
import com.dalveren.dalnezo.common.ui.BaseFragment

/**
 * Shared observer, player-listener event and task; [kind] selects which target and value types are handled.
 */
class ViewObserver(@JvmField val target: Any?, @JvmField val kind: Int) :
    Observer<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    ThreadTask<Any?>,
    ImageTaskCallback {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as THVNLinkShopeeActivity
                // A null or false value is ignored.
                val confirmed = value as Boolean?
                if (confirmed != null && confirmed) {
                    activity.onLinkConfirmed()
                }
            }
            5 -> {
                val fragment = target as VerifyKycFragment
                val bean = value as ExceptionBean?
                val intent = Intent(fragment.activity, ExceptionActivity::class.java)
                // The bean, possibly null, travels under key_exception_bean; the fragment must
                // still be attached, since the intent and both activity calls need its activity
                // and throw without one.
                intent.putExtra("key_exception_bean", bean)
                fragment.activity!!.startActivity(intent)
                // Finishing right after starting ExceptionActivity leaves that screen in place of
                // the current one.
                fragment.activity!!.finish()
            }
            6 -> {
                val activity = target as BaseActivity<*, *>
                val model = value as ResultState
                throw NullPointerException()
            }
            else -> {
                val fragment = target as BaseFragment<*, *>
                val shown = value as Boolean
                val titleBar: View = fragment.titleBar.view
                var visibility = View.VISIBLE
                // When shown, the content's top margin equals titleBarHeight so it sits below the
                // bar; when hidden, the margin is 0 and the bar is GONE. For example, a height of
                // 56 gives topMargin 56.
                if (shown) {
                    (fragment.binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        (fragment.titleBarHeight.value as Number).toInt()
                } else {
                    (fragment.binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                    visibility = View.GONE
                }
                titleBar.visibility = visibility
            }
        }
    }

    override fun invoke(listener: Any) {
        val audioAttributes = target as com.google.android.exoplayer2.audio.AudioAttributes
        (listener as w1.b_2).e0(audioAttributes)
    }

    override fun onDoTask(): Any? {
        val networkManager = target as NetworkManager
        networkManager.refresh()
        return null
    }
}
