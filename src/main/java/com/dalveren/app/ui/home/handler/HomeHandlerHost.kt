package com.dalveren.app.ui.home.handler

/** The home screen as its pages ask it to refresh: the React page or the native home. */
interface HomeHandlerHost {
    fun postReactRefresh()

    fun postNativeRefresh()
}
