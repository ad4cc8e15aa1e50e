package com.dalveren.navigator.interceptor;

import androidx.annotation.Nullable;

/**
 * What a RouteInterceptor decided for one launch: whether it goes on, and the dynamic feature
 * modules the page depends on (null for none), which the navigator hands to the page as
 * "dfm_dependencies".
 */
public final class InterceptResult {
    public final boolean proceed;
    @Nullable
    public final String dependencies;

    public InterceptResult(boolean proceed, @Nullable String dependencies) {
        this.proceed = proceed;
        this.dependencies = dependencies;
    }

    /** The launch goes on, with the given dependencies. */
    public InterceptResult(@Nullable String dependencies) {
        this(true, dependencies);
    }
}
