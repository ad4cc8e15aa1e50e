/*
 * Keeps at most one pending external link and opens links on a fixed transfer page through the
 * routed NavigationService. setExtLinkUri stores a link, and handlePendingLink later opens it and
 * clears it. handleExtLink opens a link at once. Only an Activity context can open the page; a
 * null context, an empty link or a non-Activity context only logs a warning.
 */
package com.ixbevo.service.scheme

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import common.helpers.MessageFormatter
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.services.NavigationService

class ExternalLinkManager {
    companion object {
        private const val TAG = "SPPRnExternalLinkManager"

        /**
         * One shared instance, so a link stored by setExtLinkUri is the one that later
         * handlePendingLink calls see.
         */
        private val lazyInstance by lazy { ExternalLinkManager() }
        fun getInstance() = lazyInstance
    }

    /**
     * An empty string means nothing is pending. Each new non-empty uri replaces the previous one.
     */
    private var pendingExtLinkUri = ""

    fun handlePendingLink(context: Context?) {
        if (TextUtils.isEmpty(pendingExtLinkUri)) {
            SdkUtil.logDebugService(TAG, "[handleExtLink] extLinkUri 为空.")
            return
        }

        handleExtLink(context, pendingExtLinkUri)
        // The link is cleared whether or not handleExtLink managed to open it, so a pending link
        // is tried only once.
        pendingExtLinkUri = ""
    }

    fun handleExtLink(context: Context?, extLinkUri: String?) {
        if (context == null || extLinkUri.isNullOrEmpty()) {
            SdkUtil.logWarnService(TAG, "handleExtLink FAILED! context is null or uri=$extLinkUri is empty")
            return
        }

        if (context is Activity) {
            // The link reaches the page as its "externalUrl" parameter. If the router returns no
            // NavigationService, the safe call skips opening and nothing is logged.
            val params = MessageFormatter.buildParams("externalUrl", extLinkUri)
            ServiceRouter.router.service(NavigationService::class.java)
                ?.openPageWithParams(
                    context,
                    "/rn/@shopee-rn/shopeepay/SHOPEEPAY_TRANSFER_PAGE",
                    params,
                    true)
            return
        }

        SdkUtil.logWarnService(TAG, "handleExtLink FAILED! context is not Activity!")
    }

    fun setExtLinkUri(uri: Uri) {
        SdkUtil.logDebugService(TAG, "[setExtLinkUri] 设置 uri = $uri")
        val uriStr = uri.toString()
        // An empty string form of the uri is ignored, so any earlier pending link stays in place.
        if (!TextUtils.isEmpty(uriStr)) {
            pendingExtLinkUri = uriStr
        }
    }
}
