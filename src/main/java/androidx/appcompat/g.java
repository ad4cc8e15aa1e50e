package androidx.appcompat;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import androidx.cardview.AppHolder;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixbevo.merge_common.locale.AppRegion;

/**
 * Shared helpers of the program for code without a Context at hand: the app's resources (strings,
 * colours, drawables, dimensions, screen size), the network state, the device kind, and a few
 * process-wide values (the region, the power manager).
 */
public final class g {
    /** The app's resources after a locale change; read before the Application's own. */
    public static Resources s;
    /** The resources that {@link #i()} makes ready for direct reads. */
    public static Resources r;
    /** The region the app runs for. */
    public static AppRegion n;
    /** The power manager, fetched once by its first user. */
    public static PowerManager w;

    private g() {
    }

    private static Application app() {
        return AppHolder.getApplication();
    }

    private static Resources resources() {
        return s != null ? s : app().getResources();
    }

    /** Makes {@link #r} ready. */
    public static void i() {
        if (r == null) {
            r = resources();
        }
    }

    /** The string of the resource id. */
    public static String S(int id) {
        return resources().getString(id);
    }

    /** The string of the resource id, formatted with the arguments. */
    public static String R(int id, Object... formatArgs) {
        return resources().getString(id, formatArgs);
    }

    /** The colour of the resource id. */
    public static int j(int id) {
        return ContextCompat.getColor(app(), id);
    }

    /** The drawable of the resource id. */
    public static Drawable o(int id) {
        return ContextCompat.getDrawable(app(), id);
    }

    /** The dimension of the resource id, in whole pixels. */
    public static int n(int id) {
        return resources().getDimensionPixelSize(id);
    }

    /** The screen width in pixels. */
    public static int y() {
        return resources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels. */
    public static int x() {
        return resources().getDisplayMetrics().heightPixels;
    }

    /** Whether the device has a connected network. */
    public static boolean k() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the device is a Huawei (or Honor) one without Google Play services, which gets its
     * push token and maps from Huawei's services instead.
     */
    public static boolean C() {
        String maker = Build.MANUFACTURER;
        if (!"huawei".equalsIgnoreCase(maker) && !"honor".equalsIgnoreCase(maker)) {
            return false;
        }
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app()) != ConnectionResult.SUCCESS;
    }

    /**
     * The device's pending log-in session (the device store's session token), which a log-in sends so
     * that the server does not register that session again; empty once a log-in went through.
     */
    public static String s() {
        return com.dalveren.app.application.ShopeeApplication.getInstance().appComponent.deviceStore().getSessionToken();
    }

    /**
     * Leaves the page of a log-in that cannot go on (an activation the user cancelled, after its
     * logout): the page closes, and with [relaunch] the app starts again from its launcher.
     */
    public static void H(android.app.Activity activity, boolean relaunch) {
        if (relaunch) {
            android.content.Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launch != null) {
                activity.startActivity(launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
        activity.finish();
    }

    /** The addresses as one comma-separated line, the list form HttpDNS sends back; "" for none. */
    public static String q(java.util.List<String> ips) {
        return ips == null ? "" : android.text.TextUtils.join(",", ips);
    }
}
