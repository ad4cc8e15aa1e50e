package com.dalveren.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;

import java.util.regex.Pattern;

/**
 * Text and intent helpers shared by the routes and pages.
 */
public final class StringUtil {

    /**
     * An http or https link.
     */
    public static final Pattern PATTERN = Pattern.compile("^https?://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    private StringUtil() {
    }

    /**
     * Percent-encodes the whole text, so it can travel as one query parameter value.
     */
    public static String encodeUrl(String text) {
        return Uri.encode(text);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * A presented page fades in over the current one; a pushed page uses the default transition.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean isPresent) {
        activity.startActivityForResult(intent, requestCode);
        if (isPresent) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Server text with simple HTML markup, as shown on screen.
     */
    public static CharSequence toDisplayText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
