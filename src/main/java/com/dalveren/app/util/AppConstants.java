/*
 * Holds app-wide constants and a few mutable static settings, all set once in the static
 * initializer when the class is first used. These cover help, contact, cookie policy, tracking,
 * device-list and remote-config addresses, a theme color, a one-entry device whitelist and default
 * numeric values. Any code may reassign the non-final fields at run time.
 */
package com.dalveren.app.util;

import java.util.ArrayList;
import java.util.List;

public final class AppConstants {
    public static final String contactUsUrl;
    public static final String cookiePolicyUrl;
    /** The page where users report bugs and give feedback: the contact page. */
    public static final String FEEDBACK_URL;
    public static int defaultFlag;
    /**
     * The Google Pay wallet environment the React Google Pay module is built with: production (the
     * wallet's ENVIRONMENT_PRODUCTION, 1).
     */
    public static final int GOOGLE_PAY_ENV = 1;
    public static String deviceListUrl;
    public static final String helpCenterUrl;
    public static String remoteConfigUrl;
    public static String themeColor;
    public static String trackingUrl;
    public static Integer zeroValue;
    public static ArrayList whitelistedDevices;

    static {
        List<String> headerKeys = HeaderConstants.headerKeys;
        helpCenterUrl = "https://mall.store.example/help_center/";
        contactUsUrl = "https://mall.store.example/contact-us";
        cookiePolicyUrl = "https://mall.store.example/legaldoc/cookies/";
        // Feedback shares the contact page value, so this line must stay after contactUsUrl is
        // assigned; a final static field cannot be read before it is definitely assigned.
        FEEDBACK_URL = contactUsUrl;
        trackingUrl = "https://ubt.tracking.store.example/v4/event_batch";
        themeColor = "#EE4D2D";
        zeroValue = 0;
        // The list is public and mutable, so callers may add or remove entries after this single
        // default.
        whitelistedDevices = new ArrayList<>();
        whitelistedDevices.add("Acerz220");
        deviceListUrl = "https://content.vendor.example/app/conf_a/device_list_configs.json";
        defaultFlag = 1;
        remoteConfigUrl = "https://remote-config.gslb.sgw.storemobile.example/apis/remote-config/v1/wallet/getRemoteConfig?keys=dns_httpdns&keys=alb_http3&keys=alb_http3_global";
    }
}
