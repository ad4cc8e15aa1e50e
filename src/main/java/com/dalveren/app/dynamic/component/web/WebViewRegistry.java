/*
 * Holds weak references to each WebTemplateView, added by its constructor. forEachView visits them
 * in list order, calls the function on each view still alive and removes entries whose view was
 * collected, so the list shrinks only while it is walked.
 */
package com.dalveren.app.dynamic.component.web;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class WebViewRegistry {
    @NotNull
    public static final WebViewRegistry INSTANCE = null;
    public static final List<WeakReference<WebTemplateView>> views = androidx.appcompat.c.d();

    // Runs the function on every live view and drops references that were collected.
    public static final void forEachView(Function1 function) {
        Iterator<WeakReference<WebTemplateView>> iterator = views.iterator();

        while(iterator.hasNext()) {
            WeakReference next = (WeakReference)iterator.next();
            WebTemplateView it = (WebTemplateView)next.get();
            if (it == null) {
                iterator.remove();
            } else {
                function.invoke(it);
            }
        }

    }
}
