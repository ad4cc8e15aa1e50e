/*
 * Hands one-time no-focus window work to the main thread from a pre-draw callback. On a pre-draw
 * while NoFocusWindowOptimizer.noFocusApplied is false, it sets that flag and posts a
 * DeferredRunnable carrying the observer, this listener, the root view, the activity and the draw
 * callback. The flag is shared static state, so once any listener has fired, later pre-draws on
 * every listener return at once. Returning true lets the current frame draw in every case.
 */
package com.dalveren.app.apm.anr;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnrPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Function0<Unit> onDrawCallback;

    @Override
    public final boolean onPreDraw() {
        if (NoFocusWindowOptimizer.noFocusApplied) {
            return true;
        }
        ViewTreeObserver observer = this.observer;
        Activity activity = this.activity;
        Objects.toString(observer);
        Window window = activity.getWindow();
        View decorView;
        ViewTreeObserver decorObserver;
        // A missing window or decor view yields a null observer instead of throwing.
        if (window != null && (decorView = window.getDecorView()) != null) {
            decorObserver = decorView.getViewTreeObserver();
        } else {
            decorObserver = null;
        }
        Objects.toString(decorObserver);
        // The flag is set before posting, so a second pre-draw that arrives before the posted work
        // runs does not post again.
        NoFocusWindowOptimizer.noFocusApplied = true;
        Handler handler = (Handler) NoFocusWindowOptimizer.INSTANCE.getMainHandler();
        handler.post(new DeferredRunnable(
                this.observer,
                this,
                this.rootView,
                this.activity,
                this.onDrawCallback,
                0
        ));
        return true;
    }

    public final ViewTreeObserver observer;

    public final Activity activity;

    public final ViewGroup rootView;

    public AnrPreDrawListener(ViewTreeObserver viewTreeObserver, Activity activity, ViewGroup viewGroup, Function0<Unit> function0) {
        this.observer = viewTreeObserver;
        this.activity = activity;
        this.rootView = viewGroup;
        this.onDrawCallback = function0;
    }
}
