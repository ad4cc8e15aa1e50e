/*
 * Wraps every screen in a fixed shell made of a status bar strip, a top bar container and a
 * content area, and turns its view model's live data into window effects. A subclass supplies the
 * content binding and the view model class, and may override the top bar type. onCreate inflates
 * the shell, sizes the strip, picks a top bar and lays the subclass content beneath it. It then
 * wires observers for title, toast, loading, dismiss, result and page actions. onArgumentsReady
 * runs after the content is attached and before the view model's handleArguments.
 */
package com.dalveren.dalnezo.common.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.databinding.BaseActivityBinding
import com.dalveren.dalnezo.common.google.GoogleService
import com.dalveren.dalnezo.common.ui.model.PageAction
import com.dalveren.dalnezo.common.ui.topbar.ComponentTopBar
import com.dalveren.dalnezo.common.ui.topbar.LayoutTopBar
import com.dalveren.dalnezo.common.ui.topbar.TopBar
import com.dalveren.dalnezo.common.ui.topbar.TopBarType
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel
import com.dalveren.dalnezo.common.util.ActivityUtil
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.ShopeePayBaseSDK
import com.ixbevo.basesdk.proxy.ProxyFactory

abstract class BaseActivity<Binding : ViewBinding, VM : SppViewModel> : AppCompatActivity() {
    abstract val viewModelClass: Class<VM>

    /**
     * The binding is built on first read, and onCreate first reads it when it adds the content
     * view.
     */
    private val bindingLazy = lazy { createBinding(layoutInflater) }

    val binding: Binding
        get() = bindingLazy.value

    /**
     * Inflates the shell and looks up its two required children by hand. missingId moves on after
     * each lookup that succeeds, so the exception names the first view that was absent.
     */
    private val baseBindingLazy: Lazy<BaseActivityBinding> = lazy {
        val view = layoutInflater.inflate(R.layout.spp_base_activity, null, false)
        val layout = view as RelativeLayout
        // id reported when a required child view is missing
        var missingId = R.id.status_bar_background_view
        val statusBar = view.findViewById<StatusBarView>(R.id.status_bar_background_view)
        if (statusBar != null) {
            missingId = R.id.top_bar_container
            val topBarContainer = view.findViewById<FrameLayout>(R.id.top_bar_container)
            if (topBarContainer != null) {
                return@lazy BaseActivityBinding(layout, layout, statusBar, topBarContainer)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    val baseBinding: BaseActivityBinding
        get() = baseBindingLazy.value

    private val viewModelLazy = lazy { ViewModelProvider(this).get(viewModelClass) }

    val viewModel: VM
        get() = viewModelLazy.value

    abstract fun onArgumentsReady(arguments: Bundle)

    abstract fun createBinding(layoutInflater: LayoutInflater): Binding

    open val topBarType: TopBarType
        get() = TopBarType.P_TOP

    enum class StatusBarStyle {
        DARK, LIGHT
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        if (ShopeePayBaseSDK.isInit.get()) {
            ProxyFactory.get(GoogleService::class.java).attach(this)
        }
    }

    /**
     * The default height is scaled from density-independent units: at density 2.0, 56 × 2.0 = 112
     * pixels, rounded to the nearest whole pixel. It is public so fragments read the same value
     * through titleBarHeight.
     */
    val topBarHeightLazy = lazy {
        @Suppress("MagicNumber")
        val defaultHeight = 56.0f

        Math.round(resources.displayMetrics.density * defaultHeight)
    }

    private val topBarHeight by topBarHeightLazy

    lateinit var topBarDelegate: TopBar

    /**
     * Counts loading requests that are still open, so nested show/hide pairs keep a single dialog
     * up until the last one ends.
     */
    var loadingCount = 0

    var operationDialog: OperationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an initialised SDK the activity closes at once and nothing below runs, so
        // topBarDelegate stays unassigned and the view model is never created.
        if (!ShopeePayBaseSDK.isInit.get()) {
            finish()
            return
        }

        setTheme(R.style.spp_activity_theme)

        val statusBar = baseBinding.statusBarView

        // Gives the strip the system status bar height. getIdentifier returns 0 when the platform
        // resource is missing, and the strip then collapses to 0 pixels.
        statusBar.layoutParams.apply {
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")

            height = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        statusBar.setBackgroundColor(resources.getColor(R.color.sspk_white))

        val statusBarStyle = StatusBarStyle.DARK

        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Both styles give dark status bar icons over a layout that extends under the status
            // bar, which is why the white strip above is sized to cover it.
            decorView.systemUiVisibility = when (statusBarStyle) {
                StatusBarStyle.DARK, StatusBarStyle.LIGHT ->
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            statusBarColor = Color.TRANSPARENT
        }
        ActivityUtil.configure(this, BaseSdk.getSdkInfoProvider().getEnvironment())

        val extras = intent.extras ?: Bundle()

        setContentView(baseBinding.root)

        topBarDelegate = when (topBarType) {
            TopBarType.SIMPLE -> LayoutTopBar(this)
            TopBarType.P_TOP -> ComponentTopBar(this)
        }

        baseBinding.topBarContainer.addView(
            topBarDelegate.view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        viewModel.titleLiveData.observe(this, Observer {
            title = it
        })
        viewModel.dismissLiveData.observe(this, Observer {
            if (it == true) {
                operationDialog?.dismiss()
            }
        })
        viewModel.toastLiveData.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        topBarDelegate.setNavigationOnClickListener {
            onBackPressed()
        }

        viewModel.resultLiveData.observe(this, Observer {
            finish()
        })
        // Example: two show events raise the count to 2 with one dialog shown. The first hide
        // leaves 1 and the dialog stays; the second reaches 0 and dismisses it. A hide while the
        // count is 0 is ignored, and a null value counts as a hide.
        viewModel.loadingLiveData.observe(this, Observer { loading ->
            if (loading?.showLoading == true) {
                loadingCount++
                val dialog = operationDialog ?: OperationDialog(this).also { operationDialog = it }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } else if (loadingCount > 0) {
                loadingCount--
                if (loadingCount == 0) {
                    operationDialog?.dismiss()
                }
            }
        })
        viewModel.resultLiveData.observe(this, Observer {
            finish()
        })

        // Inserted at index 0 so the status strip and top bar, drawn later, sit above it. BELOW
        // plus topMargin put its top edge under the strip and one top bar height further down.
        baseBinding.contentContainer.addView(
            binding.root,
            0,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ).apply {
                addRule(RelativeLayout.BELOW, R.id.status_bar_background_view)

                topMargin = topBarHeight
            }
        )

        // Receives the intent extras, or an empty bundle when there are none, after the content is
        // attached, so views in binding can be used here.
        onArgumentsReady(extras)

        viewModel.actionLiveData.observe(this, Observer {
            if (it == PageAction.ACTIVITY_FINISH) {
                finish()
            }
        })

        viewModel.handleArguments(extras)
        // Runs the dismiss observer above, which closes any operation dialog left open.
        viewModel.dismissLiveData.value = true
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
