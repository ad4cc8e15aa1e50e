/*
 * Base activity that hosts a page rendered by the dynamic engine inside a full-size FrameLayout it
 * builds itself. onCreate reads the page id and JSON params from the intent into the subclass's
 * view model and stores screen metrics in dp through it. It then creates the DynamicView without
 * attaching it and submits further work to a thread pool. RenderCallback later attaches that view
 * and registers ContentLayoutListener, which corrects the stored screen height and calls
 * onRenderFinished. Subclasses supply the view model and may override applyLayoutBackground and
 * onRenderFinished.
 */
package com.dalveren.app.dynamic.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.view.v0
import com.renreren.common.thread.RenrerenThreadPool
import com.google.android.exoplayer2.MultiTaskRunnable
import com.google.android.play.core.splitinstall.j0
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.dynamic.activity.viewmodel.DynamicViewModel
import com.dalveren.app.dynamic.utils.OneShotInitializer
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.picuploadsdk.PicUploadUtils
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.DynamicView
import com.ixbevo.dynamic.data.DataStore
import java.util.Objects

abstract class DynamicBaseActivity : BaseActivity(), ComponentProvider {
    private var homeComponent: HomeComponent? = null
    /**
     * Created in onCreate; ContentLayoutListener and RenderCallback read it and assume onCreate
     * has already run.
     */
    lateinit var contentView: FrameLayout
    /**
     * Holds the background the view had before applyLayoutBackground; ContentLayoutListener puts
     * it back once the first layout finishes.
     */
    var originalBackground: Drawable? = null
    /**
     * Created in onCreate but only added to contentView by RenderCallback.
     */
    @JvmField var dynamicView: DynamicView? = null

    /**
     * Builds the HomeComponent from the React app component and injects this activity through it;
     * getComponent returns that same instance.
     */
    final override fun injectComponent(component: AppUserComponent) {
        val appComponent = ReactManager.getInstance().appComponent
        val homeComponent = HomeComponent(
            ActivityModule(this),
            j0(),
            appComponent
        )
        this.homeComponent = homeComponent
        homeComponent.injectDynamicActivity(this)
    }

    final override fun isFullscreen(): Boolean {
        return false
    }

    final override fun useCustomContentView(): Boolean {
        return true
    }

    final override fun getComponent(): Any? {
        return homeComponent
    }
    final override fun initPage(savedInstanceState: Bundle?) {
    }

    /**
     * Subclasses must return the same instance on each call, because onCreate writes through one
     * call's result and reads accessKey back through later calls.
     */
    abstract fun getViewModel(): DynamicViewModel

    /**
     * Runs after originalBackground is captured, so whatever it sets is only shown until the first
     * layout completes.
     */
    open fun applyLayoutBackground(view: FrameLayout) {}

    fun onRestoreState(savedInstanceState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empties the page's stored values before new props and metrics are written, so nothing
        // from an earlier page with this id carries over.
        DataStore.getStore(intent.getStringExtra("pageId") ?: "").values.clear()
        // parseIntent: page id and props from the launch intent
        val viewModel = getViewModel()
        val launchIntent = intent
        viewModel.accessKey = launchIntent.getStringExtra("pageId") ?: ""
        viewModel.params = launchIntent.getStringExtra("params")
        SdkUtil.logInfoService("DynamicBaseActivity", "parseIntent params: ${viewModel.params}")
        // Creates one initializer per page id; onResume calls initialize on it each time the
        // activity resumes.
        viewModel.host = OneShotInitializer(viewModel.accessKey)
        if (!v0.h(viewModel.params)) {
            try {
                viewModel.props = JsonUtils.gson.fromJson(viewModel.params, JsonObject::class.java)
                DataStore.getStore(viewModel.accessKey).put("props", viewModel.props)
            } catch (e: Throwable) {
                SdkUtil.logInfoService("DynamicBaseActivity", "parseIntent parse params failure: ${viewModel.params}")
            }
        }
        contentView = FrameLayout(this)
        contentView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        originalBackground = contentView.background
        applyLayoutBackground(contentView)
        setContentView(contentView!!)
        // Fails fast when the page renderer is missing
        Objects.requireNonNull(host)
        // prepareScreenProperty: screen metrics in px and dp
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val screenHeight = PicUploadUtils.getScreenHeight().toFloat()
        val statusBarHeight = ThemeManager.getInstance().getStatusBarHeight(this).toFloat()
        val screenWidthDp = PicUploadUtils.pxToDp(Resources.getSystem().displayMetrics.widthPixels.toFloat())
        val screenHeightDp = PicUploadUtils.pxToDp(PicUploadUtils.getScreenHeight().toFloat())
        val statusBarHeightDp = PicUploadUtils.pxToDp(ThemeManager.getInstance().getStatusBarHeight(this).toFloat())
        SdkUtil.logInfoService("DynamicBaseActivity", "prepareScreenProperty px screenWidth: $screenWidth, screenHeight: $screenHeight, statusBarHeight: $statusBarHeight")
        SdkUtil.logInfoService("DynamicBaseActivity", "prepareScreenProperty dp screenWidthDp: $screenWidthDp, screenHeightDp: $screenHeightDp, statusBarHeight: $statusBarHeightDp")
        viewModel.storeValue("screenWidth", screenWidthDp)
        // This value is provisional. ContentLayoutListener overwrites it with the laid-out content
        // height when that differs; for example, a 2400 px screen with a 2280 px content view ends
        // up storing pxToDp(2280).
        viewModel.storeValue("screenHeight", screenHeightDp)
        viewModel.storeValue("statusBarHeight", statusBarHeightDp)
        // All four safe-area insets are stored as 0.
        viewModel.storeValue("safeAreaInsetsBottom", 0)
        viewModel.storeValue("safeAreaInsetsTop", 0)
        viewModel.storeValue("safeAreaInsetsLeft", 0)
        viewModel.storeValue("safeAreaInsetsRight", 0)
        // Runs only after the page id, props and all metrics are in place.
        getViewModel().onCreate(this)
        SdkUtil.logInfoService("DynamicBaseActivity", "intent pageId: ${getViewModel().accessKey}")
        dynamicView = DynamicView(this)
        dynamicView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        SdkUtil.logInfoService("DynamicBaseActivity", "pageId: ${getViewModel().accessKey} not first bind, updateTemplate")
        // The remaining work is handed to RenrerenThreadPool.
        RenrerenThreadPool.getInstance().execute(MultiTaskRunnable(this, 3))
    }

    final override fun onPause() {
        super.onPause()
        if (getViewModel().host != null) {
            // Only touches the engine instance; nothing else is done on pause
            DynamicEngine
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens here if no initializer was set.
        getViewModel().host?.initialize()
    }

    /**
     * Hook with no default work; ContentLayoutListener calls it once, after the first layout of
     * the attached view.
     */
    open fun onRenderFinished() {}

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SdkUtil.logInfoService("DynamicBaseActivity", "onActivityResult mReactInstanceManager: ${ReactManager.getInstance().appComponent.reactInstanceManager}, requestCode: $requestCode, resultCode: $resultCode")
        // Results go to the React instance manager only when React is ready and resultCode equals
        // the value checked here; every other result stops at super.
        if (ReactManager.getInstance().isReady && resultCode == 13397) {
            val instanceManager = ReactManager.getInstance().appComponent.reactInstanceManager
            if (instanceManager != null) {
                instanceManager.onActivityResult(this, requestCode, resultCode, data)
            }
        }
    }

}
