/*
 * Frame layout that previews a PDF. loadFile builds a PdfRenderController and opens the file on
 * its executor. RenderResultCallback then posts back to hide the progress bar and either reports
 * an error or calls showPreview, which attaches the adapter and the scroll listener. mainHandler
 * is shared with PageScrollListener for the delayed indicator hiding. On destroy the handler is
 * cleared, the controller is marked inactive and a close task is queued on its executor.
 */
package com.dalveren.filepreview.pdf

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.databinding.PdfPreviewBinding
import java.io.File

@SuppressLint("ViewConstructor")
open class PdfPreviewView(
    context: Context,
    val filePreviewController: FilePreviewController,
    file: File?,
) : FrameLayout(context), LifecycleObserver {

    val binding =
        PdfPreviewBinding.inflate(LayoutInflater.from(context), this)

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by loadFile; it stays uninitialized when the file is null or missing, which onDestroy
     * checks.
     */
    lateinit var controller: PdfRenderController

    init {
        if (file != null) {
            loadFile(file)
        }
    }

    fun showPreview() {
        with(binding) {
            recyclerView.adapter = PdfAdapter(controller)
            pageIndicator.isVisible = true
            pageIndicator.text =
                context.getString(
                    R.string.sp_preview_page_indicator,
                    1,
                    controller.pageCount
                )
            recyclerView.addOnScrollListener(
                PageScrollListener(
                    this,
                    this@PdfPreviewView
                )
            )
        }
    }

    fun loadFile(file: File) {
        if (file.exists().not()) {
            // Code 2 marks a missing file; other failures use the default code 1.
            onError(2)
            return
        }

        val controller = PdfRenderController(file)
        this.controller = controller

        val callback = RenderResultCallback(this@PdfPreviewView, file)
        // The task's callback runs on the executor thread, so RenderResultCallback posts its UI
        // work to the view.
        controller.executor.submit(PdfOpenTask(controller, callback))

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        // Skipped when no file was loaded, because reading an uninitialized lateinit would throw.
        if (this::controller.isInitialized) {
            try {
                controller.isActive = false
                controller.executor.submit(CloseRenderTask(controller))
            } catch (e: Throwable) {
                AppLogger.logThrowable(e)
            }
        }
    }

    open fun onError(code: Int = 1, msg: String? = null) {
        AppLogger.log("[PdfPreview] onError: ${code}-${msg}")
    }

    open fun onSuccess() {
        AppLogger.log("[PdfPreview] onSuccess")
    }


    class RenderResultCallback(val view: PdfPreviewView, val file: File) : (Result<Unit>) -> Unit {

        override fun invoke(result: Result<Unit>) {
            // The progress bar is hidden for both outcomes.
            view.post(HidePageIndicatorRunnable(callback = this))
            if (result.isFailure) {
                // Runs on the executor thread, unlike onSuccess, which ShowPreviewRunnable calls
                // on the main thread.
                view.onError(msg = result.exceptionOrNull()?.toString())
            } else {
                view.post(ShowPreviewRunnable(callback = this))
            }
        }
    }
}
