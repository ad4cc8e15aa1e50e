package com.dalveren.app.control

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.ui.home.HomeActivity_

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

    @JvmStatic
    fun navigateToMain(view: View) = navigateToMain(view.context)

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
