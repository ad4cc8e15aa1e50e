/*
 * Base safe-mode screen: onCreate calls the open showSafeModeDialog, which here sets a layout and
 * shows a confirm dialog, and subclasses replace it with their own screen. restartApp relaunches
 * the package's launch activity, closes this one and, 200 ms later on the main looper, runs the
 * shared SAFE_MODE_SETUP task. clearSafeModeState resets the stored state through SafeModeDao and
 * the crash count cached in SafeModeController.
 */
package com.dalveren.app.safemode.presentation.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.beeasy.renreren.R
import com.dalveren.app.safemode.SafeModeController
import com.dalveren.app.safemode.data.dao.SafeModeDao
import com.dalveren.app.ui.dialog.DialogHelper
import java.lang.ref.WeakReference

@Suppress("LongMethod")
open class SafeModeActivity : ComponentActivity() {

    protected val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Restart the app using PackageManager#getLaunchIntentForPackage.
     *
     * @param code value passed to the relaunched app as "safe_mode_extra"
     */
    fun restartApp(code: String = "") {
        val packageManager = packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            setPackage(null)
            putExtra("from_safe_mode", true)
            // Assigning flags replaces any flags already on the launch intent, leaving only
            // FLAG_ACTIVITY_CLEAR_TOP.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        intent?.putExtra("safe_mode_extra", code)
        startActivity(intent)
        finish()
        // Zero animation ids turn off the exit and enter transition, so the switch to the
        // relaunched app shows no animation.
        overridePendingTransition(0, 0)

        // Posted on the main looper instead of being run at once, so SafeModeHelper.onAppRestarted
        // runs 200 ms after the relaunch is started and this activity is finishing.
        mainHandler.postDelayed(SafeModeStartupTask.SAFE_MODE_SETUP, 200)
    }

    fun clearSafeModeState() {
        SafeModeDao.clear(this, 0)
        SafeModeController.cachedCrashCount = Int.MIN_VALUE
    }

    open fun showSafeModeDialog() {
        setContentView(R.layout.layout_safe_mode_activity)
        DialogHelper.showConfirm(
            this,
            0,
            R.string.safe_mode_dialog_content,
            R.string.safe_mode_enter_no,
            R.string.safe_mode_enter_yes,
            SafeModeEnterListener(this),
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val safeModeActivity = WeakReference(this)
        // Subclasses override this method, so this call builds whichever screen the concrete
        // activity defines.
        showSafeModeDialog()
    }
}
