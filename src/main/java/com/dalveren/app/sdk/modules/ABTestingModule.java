package com.dalveren.app.sdk.modules;

/** The A/B test values the host gives the SDK modules: a rule's value by its key. */
public interface ABTestingModule {
    String getString(String key);
}
