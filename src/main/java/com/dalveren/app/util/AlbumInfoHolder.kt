package com.dalveren.app.util

import com.dalveren.app.ui.base.BasePresenter

/**
 * A screen that runs the presenters of its views: a view hands its presenter over once injected,
 * and takes it back when it goes away. The screen starts and stops the presenters it holds with
 * itself (a BaseActivity serves as its own holder).
 */
interface AlbumInfoHolder {
    fun onPresenterAttached(presenter: BasePresenter<*>)

    fun onPresenterDetached(presenter: BasePresenter<*>)
}
