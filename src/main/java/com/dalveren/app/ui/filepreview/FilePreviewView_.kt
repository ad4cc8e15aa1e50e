/*
 * Extends FilePreviewView so that, once inflation finishes, the view attaches itself to its
 * presenter and starts loading the given URI. The constructor registers this view on a private
 * OnViewChangedNotifier. onFinishInflate fires that notifier a single time, which calls
 * onViewChanged. There the presenter receives the raw string and the parsed Uri, and the scheme
 * picks one of three paths: show a local file, fetch over HTTP with the extras as headers, or show
 * the error view.
 */
package com.dalveren.app.ui.filepreview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import org.androidannotations.api.view.OnViewChangedNotifier
import java.io.File
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

@SuppressLint("ViewConstructor")
class FilePreviewView_(
    context: Context,
    uriString: String,
    extras: Map<String, String>,
    title: String
) : FilePreviewView(context, uriString, extras, title), HasViews, OnViewChangedListener {

    var alreadyInflated = false
    val onViewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register this view with its own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById<T>(id)
    }

    override fun onViewChanged(view: HasViews) {
        progressIndicator.isHeavy = false
        progressIndicator.update()
        scope.onPresenterAttached(presenter)
        presenter.attachView(this)
        val presenter = this.presenter
        val uriString = this.uriString
        val extras = this.extras
        presenter.uriString = uriString
        val uri = Uri.parse(uriString)
        presenter.uri = uri

        val scheme = uri.scheme

        if (scheme.isNullOrEmpty() && uri.isHierarchical || scheme == "file") {
            presenter.file = File(uri.path!!)
            presenter.view.showFile(presenter.controller, uriString)
        } else if (scheme == "http" || scheme == "https") {
            presenter.interactor.url = uriString
            presenter.interactor.headers = extras
            presenter.interactor.execute()
        } else {
            presenter.view.showNetworkError()
        }
    }

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }
}
