package com.dalveren.react.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that hosts one React root view. Bridge modules keep their per-host helpers here, under
 * their module names, and match calls to the host by its react tag.
 */
public class ReactActivity2 extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    public String moduleName;
    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;

    private final Map<String, ReactModuleHelper> modules = new HashMap<>();

    /**
     * The tag of the root view, or 0 before a root view is attached.
     */
    public int getReactTag() {
        return reactRootView == null ? 0 : reactRootView.getRootViewTag();
    }

    /**
     * This host as the activity that bridge modules open their screens, dialogs and requests on.
     */
    public Activity getContext() {
        return this;
    }

    public void registerModule(String moduleName, ReactModuleHelper module) {
        modules.put(moduleName, module);
    }

    public ReactModuleHelper findModule(String moduleName) {
        return modules.get(moduleName);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * With an instance manager the back press goes to JS first, which may hand it back through
     * invokeDefaultOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        modules.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }
    }
}
