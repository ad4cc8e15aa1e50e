/*
 * Bridges OkHttp's cookie handling to the shared cookie facade. Outgoing requests get cookies read
 * from the facade by URL, and cookies from responses are written back to it one per call. The
 * first load also runs a one-time CSRF token setup.
 */
package com.dalveren.app.util;

import androidx.annotation.NonNull;

import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.util.logs.LogConstants;
import com.dalveren.cookiesmanager.CookieFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class CookieStoreJar implements CookieJar {
    public boolean firstRequest = true;

    @Override
    public final List<Cookie> loadForRequest(@NonNull HttpUrl httpUrl) {
        // The flag flips before init, so CsrfTokenUtil.init runs only on the first request this
        // jar serves.
        if (this.firstRequest) {
            this.firstRequest = false;
            CsrfTokenUtil.init();
            int logLevel = LogConstants.DEFAULT_VALUE;
        }
        String cookie = CookieFacade.getCookie(httpUrl.toString());
        if (cookie.isEmpty()) {
            return Collections.emptyList();
        }
        // The stored value is one ';'-joined string. Each piece is parsed against the request URL
        // and pieces that fail to parse are dropped, so "a=1;bad" yields only a=1.
        String[] split = cookie.split(";");
        ArrayList<Cookie> arrayList = new ArrayList<>();
        for (String part : split) {
            Cookie parsed = Cookie.parse(httpUrl, part);
            if (parsed != null) {
                arrayList.add(parsed);
            }
        }
        return arrayList;
    }

    @Override
    public final void saveFromResponse(@NonNull HttpUrl httpUrl, @NonNull List<Cookie> list) {
        String url = httpUrl.toString();
        for (Cookie cookie : list) {
            CookieFacade.setCookie(url, cookie.toString());
        }
    }
}
