package com.dalveren.app.dynamic.component.web

/**
 * Applies the content height to the WebTemplateView whose webViewId
 * matches [webViewId].
 */
class WebViewDestroyMatcher(
    private val webViewId: String
) : (WebTemplateView) -> Unit {

    /**
     * Views with a different webViewId are left untouched. This applies a height that was stored
     * while animated.
     */
    override fun invoke(view: WebTemplateView) {
        if (this.webViewId == view.webViewId) {
            view.applyContentHeight()
        }
    }
}
