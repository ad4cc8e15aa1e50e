/*
 * Static view helpers: finding the Activity behind a view's context, testing the screen's aspect
 * ratio, and attaching a click listener with a 1000 ms interval. It also holds a sorted map from
 * number thresholds to suffix string resources, built once at class load.
 */
package com.dalveren.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.beeasy.renreren.R;

import java.util.TreeMap;

public final class ViewUtils {
    /** Views by the click listeners registered on them; read by the notification folders. */
    public static final java.util.TreeMap clickRegistry = new java.util.TreeMap();


    /**
     * The TreeMap keeps thresholds in ascending order: 1,000, then 1,000,000, then 1,000,000,000.
     */
    public static final TreeMap<Long, Integer> numberSuffixes;

    static {
        androidx.appcompat.g.S(R.string.sp_label_copy_text);
        numberSuffixes = new TreeMap<>();
        numberSuffixes.put(1000L, R.string.sp_big_number_format_suffix_thousand);
        numberSuffixes.put(1000000L, R.string.sp_big_number_format_suffix_million);
        numberSuffixes.put(1000000000L, R.string.sp_big_number_format_suffix_billion);
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks down the wrapper chain, since a view's context may wrap its Activity; returns null
        // when the chain ends without one, as with an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isTallScreen(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        int height;
        // API 30 and later read the current window bounds; earlier releases read the full display
        // size, system bars included.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            width = bounds.width();
            height = bounds.height();
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        Point point = new Point(width, height);
        // Example: 1080x2400 gives about 2.22, above 16/9 (about 1.78), so false; 1080x1920 gives
        // exactly 16/9, so true; any landscape size gives a ratio below 1, so true.
        float ratio = (float) point.y / point.x;
        return ratio <= (float) 16 / 9;
    }

    public static void setOnClickThrottled(View view, final View.OnClickListener onClickListener) {
        // Wraps the listener with a 1000 ms interval; DebouncedClickListener decides which clicks
        // within it are passed on.
        view.setOnClickListener(new DebouncedClickListener(onClickListener, view, 1000));
    }
}
