package com.ixbevo.dynamic.wrapper;

import org.jetbrains.annotations.NotNull;

public interface DynamicWrapper {
    @NotNull
    ActionBridge getAnalytics();

    @NotNull
    ConfigReader getConfigReader();

    /**
     * getFontRequest and getResourceId are the only getters without a non-null declaration.
     */
    androidx.core.provider.FontRequest getFontRequest();

    @NotNull
    ImageLoader getImageLoader();

    @NotNull
    JsonHelper getJsonHelper();

    @NotNull
    ListFetcher getListFetcher();

    @NotNull
    NavigationWrapper getNavigation();

    @NotNull
    PermissionHelper getPermissionHelper();

    Integer getResourceId(@NotNull String name);

    @NotNull
    StorageWrapper getStorage();

    @NotNull
    TokenProvider getTokenProvider();

    boolean isEnabled();

    @NotNull
    void release();
}
