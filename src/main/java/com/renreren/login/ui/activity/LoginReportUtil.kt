package com.renreren.login.ui.activity

import com.google.gson.JsonObject
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.services.AnalyticsTracker

/**
 * Analytics reports of the login module's link-with-Shopee screen.
 */
object LoginReportUtil {
    /**
     * Reports how linking ended: 1 when the log-in went through, 0 when it failed.
     */
    @JvmStatic
    fun setLinkShopeeResult(status: Int) {
        val params = JsonObject()
        params.addProperty("status", status)
        ServiceRouter.get(AnalyticsTracker::class.java)
            ?.trackWithSource("link_shopee_result", "shopee_pay_link_shopee", params, "shopee_pay_link_shopee")
    }
}
