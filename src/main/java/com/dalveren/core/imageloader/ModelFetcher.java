/*
 * Declares a fetcher for one model class. handles tells whether the fetcher takes a given model,
 * fetchBytes and getCacheKey work on one model at a time, and prepare and cancel act on the
 * fetcher itself.
 */
package com.dalveren.core.imageloader;

import org.jetbrains.annotations.NotNull;

public interface ModelFetcher<Model> {
    void prepare();

    @NotNull
    DataSource getOptions();

    void cancel();

    boolean handles(Model model);
    /**
     * May throw. The result is never null.
     */
    @NotNull
    byte[] fetchBytes(Model model) throws Exception;

    @NotNull
    String getCacheKey(Model model);

    @NotNull
    Class<Model> getModelClass();
}
