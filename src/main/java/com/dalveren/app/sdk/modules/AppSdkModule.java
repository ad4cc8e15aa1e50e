package com.dalveren.app.sdk.modules;

import com.dalveren.sdk.modules.ui.lifecycle.LifecycleHandler;

/**
 * The app's side of the SDK's lifecycle handler, built for the SDK module (AppModuleProvider kind
 * 1). The SDK reads none of its members yet.
 */
public final class AppSdkModule implements LifecycleHandler {
}
