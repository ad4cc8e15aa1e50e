/*
 * Decides whether a URI's host is allowed by the deeplink whitelist held in the app component's
 * store, and reports each decision through LuBanMgr's custom tracker as event 9006. Creating the
 * object registers a RuleObserver on it and scans the current rules once. isAllowedUri allows on
 * an exact host match, a "*." suffix match, an empty rule list or any exception; only a non-empty
 * list with no match rejects. reportUrl skips a URI equal to the one it last reported.
 */
package com.dalveren.app.web

import android.net.Uri
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication

object UrlWhiteList {
    const val TAG = "UrlWhiteListUtils"

    /**
     * Starts as Uri.EMPTY and is replaced by each URI that reportUrl actually sends.
     */
    var lastReportedUri: Uri = Uri.EMPTY

    val ruleObserver = RuleObserver(this)
    init {
        ruleObserver.register()
        checkInvalidRules()
    }

    fun checkInvalidRules() {
        try {
            AppLogger.info("$TAG -- checking invalid rule")
            val rules = ShopeeApplication.getInstance().appComponent!!.deeplinkWhitelistStore().whiteList.value as List<String>
            for (rule in rules) {
                // Flags rules such as "*shop.com", which isAllowedUri can never match, while
                // "*.shop.com" and "shop.com" pass; each is reported with the rule as tag and
                // value 2.0.
                if (rule.startsWith("*") && !rule.startsWith("*.")) {
                    AppLogger.info("$TAG -- checking invalid rule, rule = $rule is invalid")
                    LuBanMgr.getCustomTracker().getApi().newEvent(9006)
                        ?.withTag(rule)
                        ?.withValue(2.0)
                        ?.report()
                }
            }
        } catch (throwable: Exception) {
            // A null appComponent or a non-list whitelist value raises here and is only logged.
            AppLogger.error(throwable)
        }
    }

    fun isAllowedUri(uri: Uri?): Boolean {
        try {
            val rules = ShopeeApplication.getInstance().appComponent!!.deeplinkWhitelistStore().whiteList.value as List<String>
            if (rules.isNotEmpty()) {
                // Spaces are removed from the host first; a null uri or host skips the loop and
                // ends in a rejection.
                val host = uri?.host?.replace(" ", "")
                if (host != null) {
                    for (rule in rules) {
                        if (rule.startsWith("*")) {
                            // For "*.shop.com" the suffix kept is ".shop.com", so "m.shop.com"
                            // matches but "shop.com" itself does not, and case must agree.
                            if (rule.startsWith("*.") && host.endsWith(rule.substring(1))) {
                                // WILD CARD MATCH
                                reportUrl(1.0, uri)
                                return true
                            }
                        } else if (host == rule) {
                            // EXACT MATCH
                            reportUrl(1.0, uri)
                            return true
                        }
                    }
                }
                // NEITHER MATCH
                reportUrl(0.0, uri)
                return false
            }
            // DEFAULT MATCH, no rules
            reportUrl(1.0, uri)
            return true
        } catch (throwable: Exception) {
            // DEFAULT MATCH, exception
            AppLogger.error(throwable)
            reportUrl(1.0, uri)
            return true
        }
    }

    fun isAllowedUrl(url: String?): Boolean {
        try {
            // A parse failure is treated as allowed, the same as a failure inside isAllowedUri.
            return isAllowedUri(Uri.parse(url))
        } catch (throwable: Exception) {
            // DEFAULT MATCH, exception
            AppLogger.error(throwable)
            return true
        }
    }

    fun reportUrl(reportOrNot: Double, uri: Uri?) {
        try {
            // Only the immediately previous URI is compared, so alternating between two URIs
            // reports every call; values are 1.0 for allowed and 0.0 for rejected.
            if (uri == null || uri == lastReportedUri) {
                return
            }
            lastReportedUri = uri
            AppLogger.info("$TAG -- send report, url = $uri reportOrNot = $reportOrNot")
            LuBanMgr.getCustomTracker()
                .getApi()
                .newEvent(9006)
                ?.withTag(uri.toString())
                ?.withValue(reportOrNot)
                ?.report()
        } catch (throwable: Exception) {
            AppLogger.error(throwable)
        }
    }
}
