/*
 * Callback run against WebTemplateView instances that tells the cached web page's presenter its
 * page was hidden, acting only on the view whose page id matches.
 */
package com.dalveren.app.dynamic.component.web

import com.beeasy.renreren.R
import com.dalveren.app.ui.webview.WebPageView_

class PageHideDispatcher(
    private val duPageId: String
) : (WebTemplateView) -> Unit {

    override fun invoke(view: WebTemplateView) {
        if (view.duPageId == this.duPageId) {
            (view.findCachedView(R.id.duWebView) as WebPageView_?)?.presenter?.onPageHide()
        }
    }
}
