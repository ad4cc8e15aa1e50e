/*
 * Provides a base screen that puts each subclass layout under a title bar, forces portrait
 * orientation, shows a delayed loading dialog and forwards lifecycle events to an ActivityTracker
 * service. onCreate builds a vertical root holding the title bar and the inflated getLayoutId()
 * layout, then calls initViews, so subclass views exist only from that call on. Callers store
 * permission and activity-result listeners in the two SparseArrays under their request code, and
 * the matching result callback runs them. onResume reports the time from onCreate to the first
 * resume once per instance, and onStop tears down any loading dialog.
 */
package com.renreren.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.beeasy.renreren.R
import com.renreren.common.widget.dialog.OperationDialog
import com.renreren.common.widget.loading.LoadingHelper
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.merge_common.device.installedappinfo.GetInstallAppInfoPopupHandler
import com.ixbevo.merge_common.permission.interfaces.PermissionDenyListener
import com.ixbevo.merge_common.permission.interfaces.PermissionGrantListener
import com.ixbevo.merge_common.services.ActivityTracker
import com.ixbevo.merge_common.utils.EnvUtils
import java.lang.ref.WeakReference

@Deprecated("")
abstract class BaseActivity : AppCompatActivity(), Handler.Callback {

    /**
     * The setter is renamed on the JVM because a property setter named setContentView(View?) would
     * clash with the inherited Activity.setContentView(View); it holds the inflated layout and
     * stays null when getLayoutId() returns 0 or the activity finished early.
     */
    @set:JvmName("assignContentView")
    var contentView: View? = null

    /**
     * Points at this instance only after onCreate takes the enabled branch, and stays null
     * otherwise.
     */
    var host: BaseActivity? = null
    /**
     * Created lazily by showLoading and dropped by dismissLoading, so a show after a stop always
     * builds a new helper.
     */
    var loadingHelper: LoadingHelper? = null
    var titleBar: ActionBarLayout? = null
    var rootLayout: LinearLayout? = null

    /**
     * Keyed by request code; onRequestPermissionsResult runs the entry stored under the incoming
     * code.
     */
    val permissionCallbacks: SparseArray<PermissionGrantListener> = SparseArray()
    /**
     * Keyed by request code; onActivityResult runs the entry before its built-in redirect
     * handling, and onDestroy empties the array.
     */
    val activityResultCallbacks: SparseArray<PermissionDenyListener> = SparseArray()

    init {
        Handler(this)
    }

    /**
     * Looked up once per instance at construction; the !! makes construction throw
     * NullPointerException when the router returns no ActivityTracker.
     */
    val lifecycleService: ActivityTracker =
        ServiceRouter.getService(ActivityTracker::class.java)!!
    /**
     * Set in onCreate; a value of 0 means onCreate has not run, which blocks page reporting in
     * onResume.
     */
    var startTime = 0L
    var pageReported = false

    /**
     * Returning null or an empty name turns off page-duration reporting in onResume.
     */
    open fun getPageName(): String? = null
    open fun getPageExtra(): String? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    /**
     * Nulling the helper after dismissal makes the next showLoading build a new helper and dialog
     * instead of reusing the old ones.
     */
    fun dismissLoading() {
        loadingHelper?.dismissDialog()
        loadingHelper = null
    }

    fun setTitleBarVisible(visible: Boolean) {
        titleBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showLoading() {
        if (loadingHelper == null) {
            loadingHelper = LoadingHelper().apply { contextRef = WeakReference(this@BaseActivity) }
        }
        val helper = loadingHelper!!
        val contextRef = helper.contextRef
        if (contextRef != null) {
            val context = contextRef.get() as Context?
            val activity = ActivityLookup.findActivity(context)
            // A dialog is built only while the helper has none and neither the looked-up activity
            // nor the context is finishing, so repeated calls while a dialog exists do nothing.
            if (activity != null && !activity.isFinishing && helper.dialog == null && !(context as Activity).isFinishing) {
                val dialog = OperationDialog(context)
                dialog.setCanceledOnTouchOutside(false)
                // The dialog cannot be cancelled by back or by an outside touch; it goes away
                // through dismissLoading.
                dialog.setCancelable(false)
                (dialog.loadingView as View).visibility = View.VISIBLE
                dialog.setOnCancelListener(helper.DialogCancelListener())
                helper.dialog = dialog
                if (!TextUtils.isEmpty("")) {
                    dialog.loadingText.text = ""
                }
                // Cancel a pending hide and post the delayed show unless one is already pending
                val shownDialog = helper.dialog
                if (!shownDialog.hidden) {
                    shownDialog.startTime = -1L
                    shownDialog.hideRequested = false
                    shownDialog.handler.removeCallbacks(shownDialog.dismissListener)
                    if (!shownDialog.started) {
                        shownDialog.handler.postDelayed(shownDialog.deferredRunnable, 200L)
                        shownDialog.started = true
                    }
                }
            }
        }
    }

    /**
     * A listener stored under requestCode wins; only when there is none does request code 14386
     * with RESULT_OK start the Intent carried in the redirect extra, and the !! makes a null data
     * in that case throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val listener = activityResultCallbacks[requestCode]
        when {
            listener != null -> listener.run()
            requestCode == 14386 && resultCode == RESULT_OK &&
                data!!.hasExtra("GestureUnlockActivity.redirect_intent") -> {
                startActivity(data.getParcelableExtra<Intent>("GestureUnlockActivity.redirect_intent"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super.onCreate so the duration reported in onResume covers the whole
        // creation.
        startTime = System.currentTimeMillis()
        // Goes through the overridden setRequestedOrientation below, so on API 26 a translucent or
        // floating theme keeps its orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // On Android 10 the nested saved-state bundles need this class loader to unparcel
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && savedInstanceState != null) {
                savedInstanceState.classLoader = classLoader
                val bundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                bundle?.run {
                    keySet().forEach { key ->
                        val nestedBundle = get(key) as Bundle?
                        nestedBundle?.classLoader = this@BaseActivity.classLoader
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        // Called after the class loaders are set, so the state restored inside super can use them.
        super.onCreate(savedInstanceState)

        // When EnvUtils.enabled is false the activity finishes at once, with no content view and
        // no initViews call.
        if (!EnvUtils.enabled) {
            finish()
        } else {
            host = this

            // Window features must be requested before any content is set, and the content is set
            // further down.
            if (!window.hasFeature(Window.FEATURE_NO_TITLE)) {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }

            titleBar = ActionBarLayout(this).apply {
                setBackClickListener(
                    ClickActionListener(this@BaseActivity)
                )
            }

            rootLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
            }

            // The title bar takes the full width and the action bar dimension as its height; the
            // content view below it fills the rest.
            rootLayout!!.addView(
                titleBar, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimension(R.dimen.com_ixtefen_renreren_action_bar_height).toInt()
                )
            )

            // With a layout id of 0 nothing is inflated and super.setContentView is never called,
            // yet initViews still runs, so such subclasses must set their own content.
            if (getLayoutId() != 0) {
                contentView = LayoutInflater.from(this)
                    .inflate(getLayoutId(), null)
                rootLayout!!.addView(
                    contentView,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Calls super directly, passing the root that holds both the title bar and the
                // content.
                super.setContentView(rootLayout)
            }

            setTitleBarVisible(true)
            initViews()
            // Runs after initViews, so subclass setup is complete when the tracker is notified.
            lifecycleService.onActivityRemoved(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityResultCallbacks.clear()
        lifecycleService.run { onActivityDestroyedTracked(this@BaseActivity) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the newest intent instead
        // of the launch intent.
        setIntent(intent)
    }

    final override fun onPause() {
        super.onPause()
        lifecycleService.run { onActivityPausedTracked(this@BaseActivity) }
    }

    /**
     * The stored listener receives no permissions or grant results, so it must check the
     * permission state itself.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionCallbacks[requestCode] != null) {
            permissionCallbacks[requestCode]?.run()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleService.run { onActivityExited(this@BaseActivity) }

        val pageName = getPageName()
        val pageExtra = getPageExtra()
        // Reports at most once per instance: for onCreate at 1000 ms and the first onResume at
        // 1350 ms it records 350 ms, and later resumes skip it.
        if (!TextUtils.isEmpty(pageName) && startTime != 0L && !pageReported) {
            pageReported = true
            FlowTracker.recordPageDuration(pageName!!, System.currentTimeMillis() - startTime, pageExtra, null)
        }

        // Runs on every resume, keyed by the concrete subclass's simple name.
        GetInstallAppInfoPopupHandler.show(this, javaClass.simpleName)
    }

    override fun onStart() {
        super.onStart()
        lifecycleService.run { onActivityEntered(this@BaseActivity) }
    }

    final override fun onStop() {
        super.onStop()
        // Dismissing here keeps the loading dialog from outliving the visible screen.
        dismissLoading()
        lifecycleService.run { onActivityStoppedTracked(this@BaseActivity) }
    }

    // Android 8.0 rejects a fixed orientation on translucent or floating activities
    final override fun setRequestedOrientation(requestedOrientation: Int) {
        // Stays false unless the API 26 check below finds the theme translucent or floating.
        var shouldSkip = false
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                // Reads the hidden Window styleable array and the hidden
                // ActivityInfo.isTranslucentOrFloating by reflection; any failure leaves
                // shouldSkip false, so the orientation is still applied.
                val styleable = Class.forName("com.android.internal.R\$styleable")
                val windowStyle = styleable.getField("Window")
                    .get(null) as IntArray
                val method = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
                method.isAccessible = true
                shouldSkip = method.invoke(null, obtainStyledAttributes(windowStyle)) as Boolean
                method.isAccessible = false
            } catch (e: Exception) {
            }
        }
        if (!shouldSkip) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * Only the title bar text changes; the window title is left as it is.
     */
    final override fun setTitle(titleId: Int) {
        titleBar?.setTitleText(getString(titleId))
    }

    /**
     * Wires the title bar's back button to the activity's normal back handling.
     */
    private class ClickActionListener(private val activity: BaseActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.onBackPressed()
        }
    }

    /**
     * Records enter and exit traces and returns false, so the message is not consumed by this
     * callback.
     */
    final override fun handleMessage(msg: Message): Boolean {
        TraceLogger.methodEnter("handleMessage", "com/renreren/common/ui/BaseActivity", "message")
        TraceLogger.methodExit("handleMessage", "com/renreren/common/ui/BaseActivity", "message")
        return false
    }
}
