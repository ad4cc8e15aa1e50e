/*
 * Unregisters and re-registers ConnectivityManagerHook, which is itself the network callback
 * object, around the listener's pre-created and post-created hooks, and only while
 * BinderHookConfig is enabled. The pre-created hook drops the registration and clears the hook's
 * static network caches. The post-created hook obtains the ConnectivityManager on first use and
 * registers with a default NetworkRequest. Exceptions in either hook go to the non-fatal tracker
 * instead of propagating.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.binder.BinderHookConfig;
import com.dalveren.app.asm.binder.ConnectivityManagerHook;
import com.dalveren.app.apm.LuBanMgr;
import com.ixbevo.merge_common.services.ActivityTracker;

import java.util.Objects;

public final class NetworkCallbackRegistrar extends ActivityTracker.NoOpActivityLifecycleListener {

    @Override
    public final void onActivityPreCreated(@NonNull Application application, @NonNull Activity activity) {
        ConnectivityManagerHook state_callback_ref =
            ConnectivityManagerHook.getInstance();
        // Throws if getInstance() returned null, even when the binder hook is disabled.
        Objects.requireNonNull(state_callback_ref);
        if (BinderHookConfig.isEnabled()) {
            try {
                ConnectivityManager connectivity_manager = state_callback_ref.connectivityManager;
                if (connectivity_manager != null) {
                    // Android throws IllegalArgumentException for a callback that is not
                    // registered; the caches below then stay as they are and the exception is
                    // reported.
                    connectivity_manager.unregisterNetworkCallback(state_callback_ref);
                    // Cleared only after a successful unregister, so these caches hold nothing
                    // from before the callback stopped receiving updates.
                    ConnectivityManagerHook.cachedNetwork = null;
                    ConnectivityManagerHook.cachedLinkProperties = null;
                    ConnectivityManagerHook.cachedCapabilities = null;
                    ConnectivityManagerHook.cachedType = null;
                    ConnectivityManagerHook.cachedStates.clear();
                }
            } catch (Exception e) {
                LuBanMgr.getNonFatalTracker().reportException(e);
            }
        }
    }

    @Override
    public final void onActivityPostCreated(@NonNull Application application, @NonNull Activity activity) {
        ConnectivityManagerHook state_callback_ref =
            ConnectivityManagerHook.getInstance();
        Objects.requireNonNull(state_callback_ref);
        if (BinderHookConfig.isEnabled()) {
            try {
                // Fetched once from the application and kept on the hook. A pre-created hook that
                // runs before any post-created hook finds it null and does nothing.
                if (state_callback_ref.connectivityManager == null) {
                    state_callback_ref.connectivityManager = (ConnectivityManager) ShopeeApplication.getInstance().getSystemService("connectivity");
                }

                // Uses the builder defaults; no transport or capability is added here.
                NetworkRequest request = new NetworkRequest.Builder().build();
                state_callback_ref.connectivityManager.registerNetworkCallback(request, state_callback_ref);
            } catch (Exception e) {
                LuBanMgr.getNonFatalTracker().reportException(e);
            }
        }
    }
}
