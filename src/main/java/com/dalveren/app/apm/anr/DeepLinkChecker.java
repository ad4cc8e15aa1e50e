/*
 * Decides whether an Intent's deep link leads to web or RN content, or contains a configured
 * keyword, by checking its httpURL extra first and its redirect extra second. Each extra is split
 * at the apprl= marker, and the text after it picks a LinkType. A link classified as Native is
 * never accepted, and any Throwable while reading or parsing an extra counts as no match.
 */
package com.dalveren.app.apm.anr;

import android.content.Intent;
import android.util.Patterns;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;


public final class DeepLinkChecker {

    // The link type is taken from the part after the "apprl=" marker.
    public static final LinkType parseLinkType(String str) {
        String link = (String) kotlin.collections.CollectionsKt.getOrNull(kotlin.text.StringsKt.split(str, new String[]{"apprl="}, false, 0), 1);
        if (link == null || link.length() == 0) {
            return LinkType.UNKNOWN;
        }
        return kotlin.text.StringsKt.startsWith(link, "http", false) ? LinkType.WEB
                : kotlin.text.StringsKt.startsWith(link, "rn", false) ? LinkType.RN
                : kotlin.text.StringsKt.startsWith(link, "n", false) ? LinkType.Native : LinkType.UNKNOWN;
    }

    /**
     * Returns true on the first configured keyword contained in str, matched case-sensitively;
     * keywords whose extraction yields null are skipped, and a missing or empty array gives false.
     */
    public static final boolean matchesWhitelist(String str) {
        JsonArray keywords = AnrOptConfig.INSTANCE.getJsonConfig("anr_opt_deep_link_keyword_whitelist");
        if (keywords != null && !keywords.isEmpty()) {
            Iterator<JsonElement> iterator = keywords.iterator();
            while (iterator.hasNext()) {
                String keyword = AnrOptConfig.INSTANCE.extractString(iterator.next());
                if (keyword != null && kotlin.text.StringsKt.contains(str, keyword, false)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static final boolean isWhitelistedIntent(Intent intent) {
        String redirect = null;
        boolean fromHttpUrl;
        try {
            String stringExtra;
            if (intent != null) {
                stringExtra = intent.getStringExtra("httpURL");
            } else {
                stringExtra = null;
            }
            if (!(stringExtra == null || stringExtra.length() == 0)) {
                LinkType linkType = parseLinkType(stringExtra);
                if (linkType != LinkType.Native) {
                    // For httpURL, an UNKNOWN link still passes when the whole extra matches
                    // Android's WEB_URL pattern or a whitelist keyword; the redirect check below
                    // has no URL-pattern fallback.
                    fromHttpUrl = linkType == LinkType.WEB || linkType == LinkType.RN
                            || Patterns.WEB_URL.matcher(stringExtra).matches() || matchesWhitelist(stringExtra);
                } else {
                    fromHttpUrl = false;
                }
            } else {
                fromHttpUrl = false;
            }
        } catch (Throwable th) {
            fromHttpUrl = false;
        }
        // A match on httpURL returns early, so the redirect extra is read only when httpURL did
        // not match.
        if (fromHttpUrl) {
            return true;
        }
        boolean fromRedirect;
        try {
            if (intent != null) {
                redirect = intent.getStringExtra("redirect");
            }
            if (!(redirect == null || redirect.length() == 0)) {
                LinkType linkType = parseLinkType(redirect);
                if (linkType != LinkType.Native) {
                    fromRedirect = linkType == LinkType.WEB || linkType == LinkType.RN || matchesWhitelist(redirect);
                } else {
                    fromRedirect = false;
                }
            } else {
                fromRedirect = false;
            }
        } catch (Throwable th) {
            fromRedirect = false;
        }
        return fromRedirect;
    }

    public enum LinkType {
        WEB,
        RN,
        Native,
        UNKNOWN
    }
}
