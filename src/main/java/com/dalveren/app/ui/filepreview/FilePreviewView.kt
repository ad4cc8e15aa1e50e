/*
 * Shows a downloaded file inside the preview page. Construction inflates the layout and injects
 * the presenter, action bar, loading controller and scope from the hosting activity's component.
 * DownloadProgressRegistrar calls setProgress, showFile and showNetworkError on the presenter's
 * view. showFile picks a preview view by file extension and either swaps it in at once or waits
 * for attachment through AttachStateListener. onDestroy cancels the pending request, unregisters
 * the download events and detaches the presenter from scope.
 */
package com.dalveren.app.ui.filepreview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.beeasy.renreren.R
import com.google.android.datatransport.runtime.scheduling.persistence.m
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.DropDownMenu
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.ComponentProvider
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.extension.toFile
import com.dalveren.filepreview.pdf.PdfPreviewView
import com.dalveren.filepreview.text.TextPreviewView
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import javax.inject.Inject

@SuppressLint("ViewConstructor")
open class FilePreviewView(
    context: Context,
    @JvmField val uriString: String,
    @JvmField val extras: Map<String, String>?,
    @JvmField val title: String?,
) : FrameLayout(context), BaseViewLifecycle {

    open lateinit var activity: Activity

    @Inject
    open lateinit var presenter: FilePreviewPresenter

    @Inject
    open lateinit var actionBar: ActionBar

    @Inject
    open lateinit var progressIndicator: LoadingController

    @Inject
    open lateinit var scope: AlbumInfoHolder

    init {
        inflate(context, R.layout.file_preview_view, this)

        // The context must implement ComponentProvider and supply an ActivityComponent. Any other
        // context makes these casts throw.
        val component = (context as ComponentProvider).getComponent() as ActivityComponent
        component.injectFilePreview(this)
    }

    override fun onCreate() {
    }

    fun showFile(controller: FilePreviewController, uri: String) {
        progressIndicator.show()
        // When no title was given and the activity is a BaseActivity, the action bar is retitled
        // with the uri's last segment, or with the whole uri if it has no slash.
        if (title.isNullOrEmpty()) (activity as? BaseActivity)?.container?.updateActionBar(ActionBar.ActionBarConfig().apply {
            setType(1)
            mode = 0
            this.title = uri.substringAfterLast('/', uri)
        })
        (activity as? BaseActivity2)?.let { activity ->
            val lifecycle = activity.lifecycle
            // Pick the preview by the file's extension; anything else is shown as unsupported
            val filePreviewView = uri.toFile()?.let {
                // Nothing is shown unless the activity is a BaseActivity2. Matching on
                // File.extension is case-sensitive, so report.PDF falls through to the unsupported
                // view. A uri that toFile cannot map also gets an unsupported view, built from the
                // raw uri with false.
                when (it.extension) {
                    "csv",
                    "tsv",
                    "txt" -> {
                        TextPreviewView(activity, lifecycle, it)
                    }
                    "pdf" -> {
                        PdfPreviewView(activity, controller, it).also {
                            lifecycle.addObserver(it)
                        }
                    }
                    else -> {
                        UnsupportedPreviewView(activity, controller, it.path, true)
                    }
                }
            } ?: UnsupportedPreviewView(activity, controller, uri, false)
            // If the view is not yet attached, the same swap runs later from AttachStateListener.
            if (ViewCompat.isAttachedToWindow(this@FilePreviewView)) {
                removeAllViews()
                addView(filePreviewView, LinearLayout.LayoutParams(-1, -1))
                if (filePreviewView !is UnsupportedPreviewView) {
                    setupActionMenu(this@FilePreviewView)
                }
            } else {
                addOnAttachStateChangeListener(AttachStateListener(this@FilePreviewView, this@FilePreviewView, filePreviewView))
            }
        }
    }

    companion object {
        @JvmStatic
        fun setupActionMenu(holder: FilePreviewView) {
            // Builds a one-item dropdown menu and installs it, together with a new style, on the
            // holder's injected action bar.
            val menuModel = DropDownMenu.MenuModel().apply {
                items.add(DropDownMenu.MenuItem(androidx.appcompat.g.S(R.string.sp_open_in_other_apps)))
                listener = m(holder)
            }
            val dropDown = DropDownMenu(holder.context, menuModel)
            holder.actionBar.setStyle(ActionBarStyle())
            holder.actionBar.setMenu(dropDown)
        }
    }

    fun showNetworkError() {
        ToastManager.show(androidx.appcompat.g.S(R.string.sp_network_error), R.drawable.ic_notice_error)
        activity.finish()
    }

    override fun onDestroy() {
        // Unregistering here stops download events from reaching this view after it is destroyed.
        // The request's call may be null when nothing is in flight.
        presenter.requestHolder.call?.cancel()
        presenter.downloadRegistrar.unregister()
        scope.onPresenterDetached(presenter)
    }

    open fun setProgress(progress: Int) {
        // The range runs from 0 to 99 inclusive. Values of 100 or above and negative values take
        // the else branch, which clears showing and calls show only if showing was set before.
        if (progress in 0..99) {
            progressIndicator.hide()
            progressIndicator.showing = true
        } else {
            progressIndicator.apply {
                val wasShowing = showing
                showing = false
                if (wasShowing) {
                    show()
                }
                dialog.setMessage(androidx.appcompat.g.S(R.string.sp_label_loading))
            }
        }
    }

    override fun onDetach() {}
}

/**
 * Installs a prepared preview into host once anchor is attached, then stops listening.
 * FilePreviewView passes itself as both anchor and host.
 */
class AttachStateListener(
    val anchor: View,
    val host: FilePreviewView,
    val child: View
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // The listener removes itself first, so the swap runs only on the first attachment and not
        // on later reattachments.
        anchor.removeOnAttachStateChangeListener(this)
        host.removeAllViews()
        host.addView(child, LinearLayout.LayoutParams(-1, -1))
        if (child !is UnsupportedPreviewView) {
            FilePreviewView.setupActionMenu(host)
        }

    }

    override fun onViewDetachedFromWindow(v: View) {}

}
