package com.dalveren.app.application.lifecycle;

/**
 * The lifecycle observer that StoreAndPickerProvider kind 0 builds. The app's activity lifecycle
 * is observed by AppLifeCycleManager, which the components hand out; no caller uses a member of
 * this one.
 */
public final class AppLifecycleObserver {
}
