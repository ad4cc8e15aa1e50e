/*
 * Rewrites image URLs for rescaling in two ways. For hosts in the main matcher, the path goes to
 * UrlGenerator.pickUrl with a resize suffix. Hosts in the mms matcher, or any URL when the domain
 * check is skipped, get the suffix appended directly. An empty path or an empty generated URL
 * returns the original URL.
 */
package com.dalveren.app.util.imagerescale

import com.dalveren.szconfigurationcenter.ConfigUtils
import com.dalveren.sz.endpoint.endpointservice.consant.ErrorMessages
import com.dalveren.sz.endpoint.endpointservice.schedule.MmsImageScheduleResult
import com.dalveren.sz.endpoint.endpointservice.schedule.urlgenerate.UrlGenerator

class MmsImageRewriter : ImageUrlRewriter() {
    override fun rewriteUrl(oriUrl: String, skipDomainCheck: Boolean, width: Int, height: Int): String {
        if (!skipDomainCheck && ImageDomainMatchers.mainDomainMatcher.isAllowedUrl(oriUrl)) {
            val path = getPath(oriUrl)
            if (path.isEmpty()) {
                return oriUrl
            }
            return callMms(path, width, height).url.ifEmpty { oriUrl }
        }
        if (skipDomainCheck || ImageDomainMatchers.mmsDomainMatcher.isAllowedUrl(oriUrl)) {
            // 已带 @resize 的 url 不再追加
            return if (width > 0 && height > 0 && !oriUrl.contains("@resize")) "$oriUrl@resize_bs${width}x$height" else oriUrl
        }
        return oriUrl
    }

    private fun getPath(oriUrl: String): String {
        val doubleSlashIndex = oriUrl.indexOf("/", oriUrl.indexOf("//") + 2)
        return if (doubleSlashIndex >= 0) oriUrl.substring(doubleSlashIndex + 1) else ""
    }

    private fun callMms(path: String, width: Int, height: Int): MmsImageScheduleResult {
        val appKey = 4227
        // No suffix is passed unless both dimensions are positive.
        val suffix = if (width > 0 && height > 0) {
            "@resize_bs${width}x$height"
        } else null
        return try {
            val result = UrlGenerator.pickUrl(path, appKey, suffix).run {
                MmsImageScheduleResult(first, second, ErrorMessages.MESSAGES[second] as String?)
            }
            result.toString()
            ConfigUtils.checkEnvSetupAgain()
            result
        } catch (t: Throwable) {
            // Errors become a result built from the throwable's text instead of propagating.
            MmsImageScheduleResult(t.toString())
        }
    }
}
