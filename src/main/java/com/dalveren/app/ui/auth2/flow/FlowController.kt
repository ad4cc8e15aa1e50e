/*
 * Holds one authentication flow's state across its screens, with only a weak reference to the
 * current activity. attach installs this controller in FlowRegistry, retiring the previous one
 * after copying its saved params, registers the lifecycle callbacks once per process and
 * subscribes to the activation event that detach drops. showLoading and hideLoading share
 * loadingView and a 15-second timeout posted on handler.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import flowstate.FlowRegistry
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.BaseAuthActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.spp.SppActiveFlowForId
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.LoadingOverlay
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.merge_common.ui.loading.SppLoadingView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import java.lang.ref.WeakReference

/**
 * An application context leaves activityRef null until setActivity is called, by the lifecycle
 * callbacks for instance.
 */
abstract class FlowController(context: Context) : AuthFlowCallbacks {

    var activityRef: WeakReference<Activity>? = null

    /**
     * started keeps registerListeners to one call per controller, whether it comes from attach or
     * from onActivityStarted.
     */
    var started: Boolean = false
    var finished: Boolean = false

    var savedParams: HashMap<String, Any?>? = null

    val handler: Handler = Handler()

    /**
     * Posted by showLoading with a 15000 ms delay, so an overlay still shown after 15 seconds is
     * removed.
     */
    var timeoutRunnable: Runnable = Runnable { hideLoading() }

    /**
     * An action kept until a flow screen can run it; executePendingAction runs it once and clears it.
     */
    var pendingAction: Runnable? = null

    /**
     * Reads and clears the field before running, so a second call does nothing and an action that
     * sets a new pendingAction keeps it.
     */
    fun executePendingAction() {
        val action = pendingAction
        pendingAction = null
        action?.run()
    }

    init {
        if (context is Activity) {
            setActivity(context)
        }
    }

    abstract fun getActivityClasses(): Array<Class<out Activity>>

    abstract fun registerListeners()

    /**
     * A log-in of this flow that needs the wallet activation first (LoginProcessor's
     * EVENT_ACTIVATE_FLOW): the user is marked to activate, and home opens on the activation check.
     */
    val activateFlowHandler = EventHandler {
        hideLoading()
        ActivateFlowManager.getInstance().setUserNeedActive(true)
        getActivity()?.let { SppActiveFlowForId.startHomeActivity(it, null, null) }
    }

    open fun detach() {
        EventBus.unregister("EVENT_ACTIVATE_FLOW", activateFlowHandler, EventBus.BusType.NETWORK_BUS)
        savedParams?.clear()
        hideLoading()
    }

    open fun attach() {
        val prevController = FlowRegistry.controller
        // Copied first because detach clears the map: if the previous controller holds {a=1}, its
        // map is empty after detach, but the copy still holds {a=1} and is merged in at the end.
        val prevParams = if (prevController == null) null else prevController.savedParams?.let { HashMap(it) }

        if (!FlowRegistry.hasRegisteredLifeCycleListening) {
            ShopeeApplication.getInstance().registerActivityLifecycleCallbacks(FlowLifecycleCallbacks())
            FlowRegistry.hasRegisteredLifeCycleListening = true
        }

        // If this controller is already the registered one, it is detached, marked finished and
        // loses its activity reference here too, so nothing is rebound below until a lifecycle
        // callback runs; its params come back from the copy.
        val oldController = FlowRegistry.controller
        oldController?.let {
            FlowRegistry.controller?.detach()
            it.activityRef?.clear()
            FlowRegistry.controller = null

            it.finished = true
        }

        val activityInner = getActivity()
        activityInner?.run {
            if (!started) {
                started = true
                registerListeners()
            }
            setActivity(activityInner)

            if (activityInner is BaseAuthActivity) {
            }
            setActivity(activityInner)
        }

        FlowRegistry.controller = this
        EventBus.register("EVENT_ACTIVATE_FLOW", activateFlowHandler, EventBus.BusType.NETWORK_BUS)

        prevParams?.let {
            if (it.isNotEmpty()) {
                if (savedParams == null) {
                    savedParams = hashMapOf()
                }
                savedParams?.putAll(it)
            }
        }
    }

    /**
     * A cleared reference returns null from get(), so it counts as a different activity and is
     * replaced.
     */
    fun setActivity(activity: Activity) {
        if (activityRef == null) {
            activityRef = WeakReference(activity)
        } else if (activityRef?.get() != activity) {
            activityRef?.clear()
            activityRef = WeakReference(activity)
        }
    }

    fun getActivity(): Activity? {
        return activityRef?.get()
    }

    val hideRunnable = Runnable { hideLoading() }

    var loadingView: SppLoadingView? = null

    /**
     * Only a BaseActivity2 can host the overlay, and nothing happens while loadingView is set, so
     * repeated calls neither stack overlays nor restart the timeout.
     */
    fun showLoading() {
        (getActivity() as? BaseActivity2)?.let {
            if (loadingView == null) {
                loadingView = LoadingOverlay.showLoadingView(it) as SppLoadingView

                handler.removeCallbacks(timeoutRunnable)
                // Hide the loading view if it is still shown after the timeout
                handler.postDelayed(timeoutRunnable, 15000)

                (it as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    // Removes the overlay when the activity is destroyed.
                    override fun onDestroy(owner: LifecycleOwner) {
                        hideLoading()
                    }
                })
            }
        }
    }

    /**
     * The overlay is removed only while a BaseActivity2 is bound; the timeout is cancelled either
     * way.
     */
    fun hideLoading() {
        (getActivity() as? BaseActivity2)?.let {
            loadingView?.let { view ->
                LoadingOverlay.removeLoadingView(it, view)
                loadingView = null
            }
        }
        handler.removeCallbacks(timeoutRunnable)
    }

    final override var fromSource: String? = null

}
