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

    /** The lowest SDK version code the page's templates need; null for an unknown page. */
    Integer getMinSDKVersion(@NotNull String page);

    /** Whether the shared merge-common layer is ready; the registry turns on debug timing with it. */
    boolean isMergeCommonReady();

    @NotNull
    void release();
}
