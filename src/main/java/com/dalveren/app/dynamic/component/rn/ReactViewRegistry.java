/*
 * Process-wide static collections of React containers: a list of weak references filled by each
 * ReactViewContainer constructor, and a synchronized insertion-ordered map from string keys to
 * sets of integer tags. forEachView walks the list in order, applies a function to each container
 * still alive and removes cleared references as it goes.
 */
package com.dalveren.app.dynamic.component.rn;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ReactViewRegistry {
    @NotNull
    public static final ReactViewRegistry INSTANCE = null;
    /**
     * Single map calls are synchronized, but iterating over the map needs a lock held on the map
     * itself.
     */
    public static final Map<String, CopyOnWriteArraySet<Integer>> viewTags = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final List<WeakReference<ReactViewContainer>> views = androidx.appcompat.c.d();

    // Runs the function on every live container and drops references that were collected.
    public static final void forEachView(Function1 function) {
        Iterator<WeakReference<ReactViewContainer>> iterator = views.iterator();

        while(iterator.hasNext()) {
            WeakReference next = (WeakReference)iterator.next();
            ReactViewContainer it = (ReactViewContainer)next.get();
            if (it == null) {
                iterator.remove();
            } else {
                function.invoke(it);
            }
        }

    }
}
