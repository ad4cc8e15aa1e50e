package com.dalveren.react.sdk.view.boundbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.RuntimeExecutor;
import com.facebook.react.bridge.RuntimeScheduler;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Test bridge without a JS engine (whose native library the JVM cannot load): it runs React's
 * queues and hands out one UI manager module; nothing is sent to JavaScript.
 */
public final class NoEngineBridge implements CatalystInstance {
    public UIManagerModule uiManager;
    private final ReactQueueConfiguration queues = ReactQueueConfigurationImpl.create(
            ReactQueueConfigurationSpec.createDefault(), e -> { throw new RuntimeException(e); });

    /**
     * A React context over a new bridge whose UI manager's dispatcher hands every event to events.
     * A host activity, when given, is resumed before the UI manager (which would start its frame loop) listens.
     */
    @SuppressWarnings("unchecked")
    public static <E> ReactApplicationContext context(Context base, Activity resumedHost, List<E> events) {
        ReactApplicationContext context = new ReactApplicationContext(base);
        NoEngineBridge bridge = new NoEngineBridge();
        context.initializeWithInstance(bridge);
        if (resumedHost != null) {
            context.onHostResume(resumedHost);
        }
        ReactChoreographer.initialize();
        bridge.uiManager = new UIManagerModule(context, Collections.<ViewManager>emptyList(), 0);
        bridge.uiManager.getEventDispatcher().addListener(event -> events.add((E) event));
        return context;
    }

    @Override public ReactQueueConfiguration getReactQueueConfiguration() { return queues; }
    @SuppressWarnings("unchecked")
    @Override public <T extends NativeModule> T getNativeModule(Class<T> type) { return (T) uiManager; }
    @Override public <T extends NativeModule> boolean hasNativeModule(Class<T> type) { return type.isInstance(uiManager); }
    @Override public NativeModule getNativeModule(String name) { return null; }
    @Override public Collection<NativeModule> getNativeModules() { return Collections.singletonList(uiManager); }
    @Override public void runJSBundle() { }
    @Override public boolean hasRunJSBundle() { return false; }
    @Override public String getSourceURL() { return null; }
    @Override public void invokeCallback(int callbackID, NativeArrayInterface arguments) { }
    @Override public void callFunction(String module, String method, NativeArray arguments) { }
    @Override public void destroy() { }
    @Override public boolean isDestroyed() { return false; }
    @Override public void initialize() { }
    @Override public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) { return null; }
    @Override public JSIModule getJSIModule(JSIModuleType moduleType) { return null; }
    @Override public void extendNativeModules(NativeModuleRegistry modules) { }
    @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
    @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
    @Override public void registerSegment(int segmentId, String path) { }
    @Override public void setGlobalVariable(String propName, String jsonValue) { }
    @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return null; }
    @Override public RuntimeExecutor getRuntimeExecutor() { return null; }
    @Override public RuntimeScheduler getRuntimeScheduler() { return null; }
    @Override public void addJSIModules(List<JSIModuleSpec> jsiModules) { }
    @Override public CallInvokerHolder getJSCallInvokerHolder() { return null; }
    @Override public CallInvokerHolder getNativeCallInvokerHolder() { return null; }
    @Override public void setTurboModuleManager(JSIModule getter) { }
    @Override public void handleMemoryPressure(int level) { }
    @Override public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) { }
    @Override public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) { }
    @Override public void loadSplitBundleFromFile(String fileName, String sourceURL) { }
    @Override public void setSourceURLs(String deviceURL, String remoteURL) { }
}
