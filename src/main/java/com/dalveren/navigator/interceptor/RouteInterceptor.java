package com.dalveren.navigator.interceptor;

import android.app.Activity;

import com.dalveren.navigator.NavigationPath;

import kotlin.jvm.functions.Function1;

/**
 * Looks at each page launch before the navigator starts it. The result says whether the launch goes
 * on and which dynamic feature modules the page needs; resume, when the interceptor holds a launch
 * back, starts it later from the given activity.
 */
public interface RouteInterceptor {
    InterceptResult intercept(Activity activity, NavigationPath path, Function1 resume);

    /** Called once a launch that the interceptor let through goes on. */
    void clearState();
}
