package com.dalveren.app.ui.filepreview

import android.net.Uri
import com.dalveren.app.domain.interactor.FileDownloadInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.filepreview.FilePreviewController
import java.io.File

/**
 * Presenter of a file preview: a local file is shown at once, a web file is downloaded by the
 * interactor first. Download events reach the view through [downloadRegistrar] while a view is
 * attached; the view's onDestroy cancels the request and unregisters.
 */
class FilePreviewPresenter(val interactor: FileDownloadInteractor) : BasePresenter<FilePreviewView>() {

    var uriString: String? = null

    var uri: Uri? = null

    /** The file being shown, once it is local or downloaded. */
    var file: File? = null

    /** Hands the shown file to other apps. */
    val controller = FilePreviewController()

    val downloadRegistrar = DownloadProgressRegistrar(this)

    /** Holds the running download call. */
    val requestHolder: FileDownloadInteractor
        get() = interactor

    /** Download events carry the url they fetch, so the url is this preview's download id. */
    val downloadId: String?
        get() = uriString

    val view: FilePreviewView
        get() = mView

    override fun initView() {
        downloadRegistrar.register()
    }
}
