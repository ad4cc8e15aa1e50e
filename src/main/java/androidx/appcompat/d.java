package androidx.appcompat;

import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's debug-log sinks, and its file delete and rename helpers. The messages given to the
 * sinks were dropped when the app was built, so each call only marks where a log line stood.
 */
public class d implements com.dalveren.threadpool.TaskWorker<Object> {

    /**
     * Launch monitor switches, read from the launch config when the app starts: a_5 providers,
     * b services, c_4 broadcasts, d messages, e_3 runnables, f lifecycle callbacks. g_3 is set once
     * they were all read, and then launch times are taken on the system clocks.
     */
    public static volatile boolean a_5;
    public static volatile boolean b;
    public static volatile boolean c_4;
    public static volatile boolean d;
    public static volatile boolean e_3;
    public static volatile boolean f;
    public static volatile boolean g_3;

    /** Typefaces already read from the assets, by asset name. */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    /** As a pool task's work it does nothing and gives no result. */
    @Override
    public Object onDoTask() {
        return null;
    }

    /**
     * Sets the font read from the app's assets under the given name. A font that is not among the
     * assets leaves the view's current typeface.
     */
    public static void f(TextView view, String fontAsset) {
        if (view == null || fontAsset == null) {
            return;
        }
        Typeface typeface;
        synchronized (FONTS) {
            typeface = FONTS.get(fontAsset);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontAsset);
                } catch (RuntimeException e) {
                    return;
                }
                FONTS.put(fontAsset, typeface);
            }
        }
        view.setTypeface(typeface);
    }

    /** A debug line. */
    public static void P() {
    }

    /** An error line. */
    public static void F() {
    }

    /** An info line. */
    public static void B() {
    }

    /** A warning line. */
    public static void H() {
    }

    /** A verbose line. */
    public static void L() {
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left there. */
    public static boolean C(String path) {
        if (path == null) {
            return false;
        }
        return deleteTree(new File(path));
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Renames the file to newName in the same folder, replacing a file of that name; true when
     * the file now stands under the new name.
     */
    public static boolean R(File file, String newName) {
        if (file == null || newName == null || !file.exists()) {
            return false;
        }
        File target = new File(file.getParentFile(), newName);
        if (target.equals(file)) {
            return true;
        }
        if (target.exists() && !target.delete()) {
            return false;
        }
        return file.renameTo(target);
    }

    /**
     * The HttpDNS service's host name, sent as the Host header of resolve requests that go to a
     * server address. The code names no host for it, so it is a setting (system property
     * "httpdns.server.host").
     */
    public static String J() {
        return System.getProperty("httpdns.server.host", "localhost");
    }

    /** The gateway's default connect, read and write timeout: 10 seconds, in milliseconds. */
    public static int n() {
        return (int) java.util.concurrent.TimeUnit.SECONDS.toMillis(10);
    }

    /** Hosts that HttpDNS must no longer resolve, so that they go back to the system resolver. */
    public static final java.util.Set<String> DISABLED_HOSTS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Whether HttpDNS was told to stop resolving this host. */
    public static boolean N(String host) {
        return host != null && DISABLED_HOSTS.contains(host);
    }

    /** Copies each of from's members into into, in place of a member of the same name. */
    public static void z(com.google.gson.JsonObject from, com.google.gson.JsonObject into) {
        for (Map.Entry<String, com.google.gson.JsonElement> entry : from.entrySet()) {
            into.add(entry.getKey(), entry.getValue());
        }
    }

    /** Opens the page a clicked notification points to, from the list's activity. */
    public static void Q(com.dalveren.app.data.viewmodel.ActionContentInfo info, android.app.Activity activity,
            com.dalveren.navigator.Navigator navigator) {
        String redirect = info.getRedirect();
        if (redirect == null || redirect.isEmpty()) {
            return;
        }
        navigator.navigate(activity, new com.dalveren.navigator.NavigationPath(redirect, null));
    }
}
