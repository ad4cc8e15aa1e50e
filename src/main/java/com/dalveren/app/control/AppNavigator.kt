package com.dalveren.app.control

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.ui.auth2.flow.FlowController
import com.dalveren.app.ui.auth2.flow.spp.ActivateFlowEvent
import com.dalveren.app.ui.home.HomeActivity_
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import flowstate.FlowRegistry

/**
 * App-wide moves between screens that the log-in and settings pages make.
 */
object AppNavigator {
    /**
     * Opens the main screen on top of the ones already under it, clearing those above it.
     */
    @JvmStatic
    fun navigateToMain(context: Context) {
        val intent = Intent(context, HomeActivity_::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * After the OTP page's check ([view] is the page's): the flow in progress goes on (its account check, then the
     * log-in or sign-up), and the main screen opens at that flow's log-in success (NEW_LOGIN), once. A flow that ends
     * elsewhere (an existing account's screen, an error, the activation: EVENT_ACTIVATE_FLOW) leaves the screen to it.
     */
    @JvmStatic
    fun navigateToMain(view: View) {
        mainAfterLogIn.context = view.context.applicationContext
        mainAfterLogIn.flow = FlowRegistry.controller
        EventBus.register("NEW_LOGIN", mainAfterLogIn, EventBus.BusType.NETWORK_BUS)
        EventBus.register("EVENT_ACTIVATE_FLOW", mainAfterLogIn, EventBus.BusType.NETWORK_BUS)
    }

    private val mainAfterLogIn = object : EventHandler {
        var context: Context? = null
        var flow: FlowController? = null

        override fun onEvent(event: EventReceiver) {
            EventBus.unregister("NEW_LOGIN", this, EventBus.BusType.NETWORK_BUS)
            EventBus.unregister("EVENT_ACTIVATE_FLOW", this, EventBus.BusType.NETWORK_BUS)
            val from = context
            if (from != null && flow != null && flow === FlowRegistry.controller && event.data !is ActivateFlowEvent) {
                navigateToMain(from)
            }
            context = null
            flow = null
        }
    }

    /**
     * After a back press: a screen that was the last of its task opens the main screen, so the
     * app does not close from a log-in page.
     */
    @JvmStatic
    fun handleBack(activity: Activity) {
        if (activity.isTaskRoot) {
            navigateToMain(activity)
        }
    }

    /**
     * Readies the screen for the next step: the soft keyboard goes away.
     */
    @JvmStatic
    fun prepare(context: Context) {
        val activity = context as? Activity ?: return
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /**
     * Finishes every live activity the app holds, then [context]'s own one.
     */
    @JvmStatic
    fun finishAll(context: Context) {
        for (ref in ArrayList(ActivityStackManager.activityStack)) {
            val activity = ref.get()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
        (context as? Activity)?.finish()
    }
}
