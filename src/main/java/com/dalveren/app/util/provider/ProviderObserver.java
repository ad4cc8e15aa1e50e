package com.dalveren.app.util.provider;

/**
 * Waits for the value of a LazyProvider: called once the provider's value is created, or at once
 * when it already exists.
 */
public interface ProviderObserver {
    void onResult(Object value);
}
