/*
 * Holds a process-wide stack of weak references to activities and derives the current top activity
 * from it, while ActivityLifecycleListener pushes and removes entries. The weak references do not
 * keep activities alive, and ActivityRef gives them value equality so removal can match by
 * activity. A static initializer builds userAdapter from the application's ConfigManager when both
 * the application and its component exist, otherwise from null.
 */
package com.dalveren.app.activity.stack;

import android.app.Activity;

import androidx.cardview.widget.a_2;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.util.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;

public final class ActivityStackManager {
    @NotNull
    public static final ActivityStackManager INSTANCE = null;

    @NotNull
    public static final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    @NotNull
    public static final a_2 userAdapter;

    /**
     * Hash and equality follow the referenced activity; once the referent is cleared the ref
     * hashes to 0 and equals nothing, not even itself.
     */
    public static final class ActivityRef extends WeakReference<Activity> {

        public ActivityRef(@NotNull Activity activity) {
            super(activity);
        }

        @Override
        public final int hashCode() {
            Activity activity = get();
            return activity != null ? activity.hashCode() : 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ActivityRef)) {
                return false;
            } else {
                Activity activity = get();
                return activity != null ? activity.equals(((ActivityRef) obj).get()) : false;
            }
        }
    }

    // Walks the stack from the top; falls back to the last reference examined.
    public static final Activity getTopActivity() {
        Activity activity = null;
        // Example: for the stack [A, B(finishing)], i starts at 1, B is skipped and A is returned;
        // if every entry is cleared or finishing, the bottom entry's referent (maybe finishing,
        // maybe null) comes back, and an empty stack gives null.
        for (int i = activityStack.size() - 1; -1 < i; i--) {
            activity = activityStack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return activity;
    }

    static {
        ShopeeApplication application = ShopeeApplication.getInstance();
        AppUserComponent component;
        ConfigManager config;
        // appComponent is read once inside the condition; a missing application or component
        // leaves config null.
        if (application != null && (component = application.appComponent) != null) {
            config = component.miscUtil();
        } else {
            config = null;
        }
        userAdapter = new a_2(config);
    }
}
