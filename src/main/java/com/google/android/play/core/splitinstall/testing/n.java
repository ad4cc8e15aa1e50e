package com.google.android.play.core.splitinstall.testing;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The view-binding notifier of the generated views (kind 4): a view makes its own notifier the
 * current one (b) while its constructor registers it with b(listener), then calls a(hasViews) once
 * its layout is inflated, which hands the inflated views to every registered listener.
 */
public final class n {
    /** The notifier that b(listener) registers with; null when none is current. */
    public static n b;

    public final int kind;
    private final Set<OnViewChangedListener> listeners = new LinkedHashSet<>();

    public n(int kind) {
        this.kind = kind;
    }

    /** Registers the listener with the current notifier; does nothing when there is none. */
    public static void b(OnViewChangedListener listener) {
        n current = b;
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    /** Tells every registered listener that the views are there. */
    public void a(HasViews hasViews) {
        for (OnViewChangedListener listener : listeners) {
            listener.onViewChanged(hasViews);
        }
    }
}
