/*
 * Supplies a tracking tag equal to a URL and props equal to that URL's query string, and never
 * requests a retry.
 */
package com.dalveren.app.tracking.autotrack;

import java.net.URL;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.autotracker.interfaces.TagProvider;

public final class QueryTrackInfo implements TagProvider {
    public final String url;

    public QueryTrackInfo(String url) {
        this.url = url;
    }

    @Override
    public String getProps() {
        // A malformed URL is logged and gives an empty string, while a valid URL with no query
        // gives null.
        try {
            URL reqUrl = new URL(url);
            return reqUrl.getQuery();
        } catch (Exception e) {
            AppLogger.logException(e);
            return "";
        }
    }

    @Override
    public boolean needsRetry() {
        return false;
    }

    @Override
    public String tag() {
        return url;
    }
}
