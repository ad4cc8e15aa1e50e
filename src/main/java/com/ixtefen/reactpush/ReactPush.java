package com.ixtefen.reactpush;

import android.util.Log;

import com.google.gson.Gson;
import com.dalveren.app.apm.LuBanMgr;
import com.ixtefen.reactpush.track.DownloadStats;
import com.ixtefen.reactpush.track.EventTracker;
import com.ixtefen.reactpush.track.ReactPushTrackerHelper;
import com.ixtefen.reactpush.track.StatusTracker;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.util.LogUtils;
import com.ixtefen.reactpush.util.Logger;
import com.ixtefen.reactpush.util.PluginTrackListener;
import com.ixtefen.reactpush.util.ReactPushUtil;

/**
 * Process-wide state of the React bundle push: its log sink, its JSON reader and the density
 * naming of bundle assets.
 */
public final class ReactPush {
    private static final String TAG = "ReactPush";

    /**
     * Writes to the Android log; debug lines only while LogUtils.isDebug is set.
     */
    public static Logger logger = new Logger() {
        @Override
        public void debug(String message) {
            if (LogUtils.isDebug) {
                Log.d(TAG, String.valueOf(message));
            }
        }

        @Override
        public void info(String message) {
            Log.i(TAG, String.valueOf(message));
        }

        @Override
        public void error(Throwable tr) {
            Log.e(TAG, tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
        }
    };

    public static final Gson gson = new Gson();

    /** Reports a failure the push caught and went on from, to the app's non-fatal tracker. */
    public static Reporter reporter = e -> LuBanMgr.getNonFatalTracker().reportException(e);

    /** Where caught failures go. */
    public interface Reporter {
        void report(Throwable e);
    }

    /**
     * The load events of bundles and plugins. Events are dropped until the React instance is
     * built with the app's tracker.
     */
    public static EventTracker eventTracker = new EventTracker((type, values, tags) -> {
    });

    /**
     * The events of bundle updates. Events are dropped until the React instance is built with the
     * app's tracker.
     */
    public static UpdateTracker nativeHomePage = new UpdateTracker((type, values, tags) -> {
    });

    /**
     * The events of making bundles ready to render. Events are dropped until the React instance is
     * built with the app's tracker.
     */
    public static ReactPushTrackerHelper tracker = new ReactPushTrackerHelper((type, values, tags) -> {
    });

    /** The push util of the last React instance built; null before the first. */
    public static ReactPushUtil util;

    /** The plugin track listener of the last React instance built; null before the first. */
    public static PluginTrackListener settings;

    /** The last download and unpack of each plugin. */
    public static final DownloadStats downloadStats = new DownloadStats();

    /** Hears the steps of a bundle sync as they go (a debug screen shows them); null when none. */
    public static volatile StatusTracker statusTracker;

    /** Stops handing sync steps to the status tracker. */
    public static void removeStatusTracker() {
        statusTracker = null;
    }

    private ReactPush() {
    }

    /** The file name of the bundle called name, as it lies in the bundle folder. */
    public static String bundleName(String name) {
        return name + ".bundle";
    }

    /**
     * The density bucket that bundle image folders are named by (drawable-&lt;name&gt;), the same
     * buckets as Android's resource qualifiers.
     */
    public static String getDensityName(float density) {
        if (density <= 0.75f) {
            return "ldpi";
        }
        if (density <= 1.0f) {
            return "mdpi";
        }
        if (density <= 1.5f) {
            return "hdpi";
        }
        if (density <= 2.0f) {
            return "xhdpi";
        }
        if (density <= 3.0f) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
