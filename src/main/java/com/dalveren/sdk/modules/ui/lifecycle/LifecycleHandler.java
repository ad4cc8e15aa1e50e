package com.dalveren.sdk.modules.ui.lifecycle;

/** The host's screen lifecycle as the SDK modules are handed it (SdkModule.lifecycleHandler). */
public interface LifecycleHandler {
}
