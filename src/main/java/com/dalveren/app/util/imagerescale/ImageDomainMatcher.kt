/*
 * Decides whether a URL's host is in an exact domain list or matches a wildcard pattern.
 */
package com.dalveren.app.util.imagerescale

import java.net.URL

class ImageDomainMatcher(
    private val domains: List<String>,
    private val domainPatterns: List<String>? = null,
) {
    private val domainSet by lazy {
        HashSet(domains)
    }

    fun isAllowedUrl(url: String): Boolean {
        try {
            val domain = URL(url).host
            // The exact set is checked first; a pattern such as *.img.com becomes .*.img.com and
            // must match the whole host, so a.img.com passes. Unparsable URLs give false.
            return domainSet.contains(domain)
                || domainPatterns?.any { Regex(it.replace("*", ".*")).matches(domain) } ?: false
        } catch (e: Exception) {
        }
        return false
    }
}
