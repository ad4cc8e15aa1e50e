/*
 * Hosts a React content view and swaps a loading indicator or an error view in and out around it.
 * setLoading(true) builds an indicator whose kind depends on processingState. The centered spinner
 * and the bottom splash go into the activity's content root, while the ProgressView goes inside
 * this view. setLoading(false) fades the indicator out and removes it when the fade ends or after
 * 500 ms, whichever comes first. showError swaps the indicator for an error view, and pause,
 * resume and destroy calls are passed on to the content view. The context is cast to Activity
 * throughout, so this view must be created with an Activity.
 */
package com.dalveren.app.react

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.renreren.login.ui.widget.DispatchRunnable
import com.beeasy.renreren.R
import com.facebook.react.ReactInstanceManager
import com.ixtefen.android.appkit.tools.helper.DimenHelper
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.react.dynamic.ReactDynamicErrorController
import com.dalveren.app.react.dynamic.NetworkErrorView
import com.dalveren.app.react.dynamic.ProgressView
import com.dalveren.app.ui.base.BaseCustomView
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.ViewUtils
import com.ixbevo.merge_common.ui.loading.SppLoadingView
import java.lang.ref.WeakReference

class ReactBaseView(
    context: Context,
    @JvmField val reactInstanceManager: ReactInstanceManager,
    @JvmField val config: ReactConfig
) : BaseCustomView(context) {

    companion object {
        /**
         * A state value that, like 7, makes setLoading build the centered spinner.
         */
        const val DEFAULT_STATE = 0
    }

    @JvmField
    var loadingView: View? = null
    @JvmField
    var errorView: NetworkErrorView? = null
    @JvmField
    var contentView: View? = null
    @JvmField
    var processingState = 1

    @JvmField
    var contentRef: WeakReference<BaseViewLifecycle> = WeakReference(null)

    interface Callback {
        fun onAction()
    }

    /** Told once the view has finished loading its bundle, so it can let go of what it waited on. */
    interface LoadListener {
        fun onFinish()
    }

    @JvmField
    var callback: Callback? = null

    /**
     * Worked out once, at construction, and passed to both the ProgressView and the
     * NetworkErrorView.
     */
    @JvmField
    val isHomeScreen = ViewUtils.getActivity(this) is HomeActivity

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private var pendingRemove: Runnable? = null

    /**
     * Posted 200 ms after construction. Every setLoading call cancels it before doing anything
     * else.
     */
    @JvmField
    val hideRunnable = DispatchRunnable(this, 3).also {
        handler.postDelayed(it, 200L)
    }

    /**
     * The indicator may sit in the activity's content root or in this view, so removal is tried on
     * both parents. The field is then cleared so the next setLoading(true) builds a fresh
     * indicator.
     */
    fun removeLoadingView() {
        val rootView = (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        loadingView?.let {
            rootView?.removeView(it)
            removeView(it)
            loadingView = null
        }
    }

    fun removeErrorView() {
        errorView?.let {
            removeView(it)
            errorView = null
        }
    }

    fun setLoading(loading: Boolean) {
        handler.removeCallbacks(hideRunnable)
        if (loading) {
            // Cancels a fade-out started by an earlier setLoading(false): its delayed removal and
            // animation listener are dropped, so the existing indicator is kept and reused.
            pendingRemove?.let { handler.removeCallbacks(it) }
            pendingRemove = null
            loadingView?.let {
                it.animation?.setAnimationListener(null)
                it.clearAnimation()
            }
            if (loadingView == null) {
                // Returning here also skips removeErrorView, so an error view shown earlier stays
                // on screen.
                if (processingState == 3)
                    return
                if (processingState == 0 || processingState == 7) {
                    val loadingProgressView = SppLoadingView(context)
                    loadingView = loadingProgressView
                    val size = DimenHelper.loadingViewSize
                    val params =
                        FrameLayout.LayoutParams(size, size)
                    params.gravity = Gravity.CENTER
                    (context as Activity).findViewById<ViewGroup>(android.R.id.content)
                        ?.addView(loadingProgressView, params)
                } else {
                    setBackgroundColor(Color.TRANSPARENT)
                    if (processingState == 6) {
                        val progressView =
                            ProgressView(context, callback, isHomeScreen).also {
                                it.onFinishInflate()
                                it.setup(true)
                                loadingView = it
                            }
                        addView(progressView, FrameLayout.LayoutParams(-1, -1))
                    } else {
                        val splash = View(context).also {
                            it.background =
                                androidx.appcompat.g.o(R.drawable.p_splash_background)
                            loadingView = it
                        }
                        val height = androidx.appcompat.g.x()
                        // Full width, with the height from the call above, pinned to the bottom of
                        // the content root.
                        val params = FrameLayout.LayoutParams(-1, height)
                        params.gravity = Gravity.BOTTOM
                        (context as Activity).findViewById<ViewGroup>(android.R.id.content)
                            ?.addView(splash, params)
                    }
                }
            }
            // Showing a loading state always drops any error view.
            removeErrorView()
        } else {
            if (loadingView != null) {
                val splashView = loadingView
                val rootView =
                    (context as Activity).findViewById<FrameLayout>(android.R.id.content) ?: return
                if (splashView == null) return
                val animation =
                    AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // The identity check stops a stale fade from removing an indicator built
                        // by a later setLoading(true).
                        if (loadingView === splashView) removeLoadingView()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }

                })
                splashView.startAnimation(animation)
                // Makes sure removal happens even if onAnimationEnd never runs. Whichever of the
                // two fires second finds loadingView already null and does nothing.
                val remove = Runnable { if (loadingView === splashView) removeLoadingView() }
                pendingRemove = remove
                handler.postDelayed(remove, 500L)
            }
        }
    }

    /**
     * Repeating the current state does nothing. Otherwise the old indicator is removed at once,
     * without a fade, and one for the new state is built; for example, going from 1 to 6 replaces
     * the splash with a ProgressView.
     */
    fun setProcessingIndicator(state: Int) {
        if (processingState == state)
            return
        processingState = state
        if (loadingView != null)
            removeLoadingView()
        setLoading(true)
    }

    fun showError(
        errorIcon: Int,
        errorTitle: Int,
        errorMessage: Int,
        errorCallback: ReactDynamicErrorController.ErrorCallback
    ) {
        // Reuses an existing error view and only updates its icon, texts and callback. The view is
        // created and added full-size only on first use.
        val errorView = errorView
            ?: NetworkErrorView(context, isHomeScreen).also {
                it.onFinishInflate()
                this.errorView = it
                it.setup(true)
                setBackgroundColor(Color.TRANSPARENT)
                addView(this.errorView, FrameLayout.LayoutParams(-1, -1))
            }
        errorView.setErrorIcon(errorIcon)
        errorView.setErrorTitle(errorTitle)
        errorView.setErrorMessage(errorMessage)
        errorView.setCallback(errorCallback)
        // The indicator is removed immediately here, with no fade.
        removeLoadingView()
    }

    override fun onPause() {
        contentRef.get()?.onPause()
    }

    override fun onResume() {
        contentRef.get()?.onResume()
    }

    override fun onDestroy() {
        val viewLifecycle = contentRef.get()
        viewLifecycle?.onDestroy()
    }

    /**
     * Each call adds another full-size child without removing earlier content; only contentView
     * and contentRef are replaced.
     */
    fun setContentView(content: View) {
        this.contentView = content
        contentRef = if (content is BaseViewLifecycle) {
            WeakReference(content as BaseViewLifecycle)
        } else {
            WeakReference(null)
        }
        addView(content, FrameLayout.LayoutParams(-1, -1))
    }
}
