package com.google.android.play.core.assetpacks;

import android.content.Context;
import com.dalveren.app.sdk.livechat.interv.LiveChatIntervention;
import com.dalveren.app.util.file.FileMd5;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Shared holders that the configuration centre fills on first use, and small app-wide helpers. */
public final class b1 {
    /** The configuration centre's default worker pool. */
    public static Executor e_3;
    /** The configuration centre's single-thread refresh scheduler. */
    public static ScheduledThreadPoolExecutor f;
    /** The application, set once at start-up. */
    public static Context b;
    /** Base URL the React bundles' assets are served from. */
    public static String g;
    /** Start-up mode flag that the app-config task resets. */
    public static int i;
    /** The React bundles' version as one number ("1.2.13" is 10213), set when the bundles load. */
    public static int j;
    /** RobotoTextView's styled attributes: index 0 is the typeface style number. */
    public static final int[] k = new int[]{com.beeasy.renreren.R.attr.roboto_typeface};

    public b1() {
    }

    /** The live-chat plugin's session hooks, once the plugin has registered them; else null. */
    public static LiveChatIntervention j() {
        return ServiceRouter.get(LiveChatIntervention.class);
    }

    /** Whether Google Play services can be used on this device (push through FCM). */
    public static boolean h() {
        Context context = b;
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** Lower-case hex MD5 of the bytes. */
    public static String k(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the file exists and its MD5 equals the expected one (case ignored). */
    public static boolean l(File file, String expectedMd5) {
        if (file == null || expectedMd5 == null || !file.isFile()) {
            return false;
        }
        try {
            return FileMd5.INSTANCE.computeMd5(file).equalsIgnoreCase(expectedMd5);
        } catch (Exception e) {
            return false;
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte x : digest) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
