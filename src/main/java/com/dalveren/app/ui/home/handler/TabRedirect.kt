package com.dalveren.app.ui.home.handler

import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.app.util.RedirectHelper
import com.dalveren.app.util.redirect.AppRedirector

/**
 * A redirect path home takes: it selects the home tab [tabId], or the one the link's "tab" names,
 * and opens the link's "apprl" app route; [login] says whether it needs a signed-in user.
 */
class TabRedirect(
    private val home: HomeActivity,
    private val redirector: AppRedirector,
    private val tabId: String?,
    private val login: Boolean,
) : RedirectHelper.Handler {
    override fun requiresLogin() = login

    override fun getTab() = tabId

    override fun apply(params: HashMap<String, String>) {
        params["tab"]?.let { home.homeView?.setSelectTab(it) }
        params["apprl"]?.let { redirector.redirect(it, null) }
    }

    override fun getMeSubTabIndex() = 0

    companion object {
        /** The paths the app sends home, on [helper], and the tab names a notification may give. */
        @JvmStatic
        fun registerAll(home: HomeActivity, helper: RedirectHelper, redirector: AppRedirector) {
            helper.handlers["notifications"] = TabRedirect(home, redirector, "notification", true)
            helper.handlers["me"] = TabRedirect(home, redirector, "me", true)
            listOf("launchapp", "home", "main").forEach { helper.handlers[it] = TabRedirect(home, redirector, null, false) }
            listOf("HOME_PAGE", "HISTORY", "NOTIFICATIONS", "ME", "FINANCE_CIRCLE").forEach {
                RedirectHelper.HOME_TAB_MAP[it] = TabController.toTabKey(it)
            }
        }
    }
}
