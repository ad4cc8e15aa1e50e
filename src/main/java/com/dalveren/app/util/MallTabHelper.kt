package com.dalveren.app.util

/**
 * Mall tab redirects. DispatchRunnable type 0 posts a RedirectParams' tab key with its arguments on
 * the UI bus under "MALL_TAB_REDIRECT_PARAM".
 */
object MallTabHelper {

    /** The key of the mall tab that a redirect opens. */
    class RedirectParams(val tabKey: String)
}
