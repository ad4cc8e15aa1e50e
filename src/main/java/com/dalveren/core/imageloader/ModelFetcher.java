package com.dalveren.core.imageloader;

import org.jetbrains.annotations.NotNull;

public interface ModelFetcher<Model> {
    void prepare();

    @NotNull
    DataSource getOptions();

    void cancel();

    boolean handles(Model model);
    /**
     * Takes an Object rather than Model and may throw. The result is never null.
     */
    @NotNull
    byte[] fetchBytes(Object o) throws Exception;

    @NotNull
    String getCacheKey(Model model);

    @NotNull
    Class<Model> getModelClass();
}
