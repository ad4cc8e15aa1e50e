/*
 * Parent dependency graph for React screens, extending AppUserComponent with React-specific
 * accessors; ReactActivityComponent reads the parent-supplied objects through these methods and
 * its adapters, rejecting any null result.
 */
package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.ReactPushManager;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.ReactStartupTracer;

public interface ReactComponent extends AppUserComponent {
    /**
     * Supplies ReactTabView.startupTracer.
     */
    ReactStartupTracer getFirebaseTracker();

    ReactPushManager getReactPushManager();

    ReactConfig getReactConfig();

    /**
     * getReactHelper and reactManager both return a ReactManager; ReactTabView injection reads
     * getReactHelper.
     */
    ReactManager getReactHelper();

    ReactManager reactManager();

    /**
     * Read once per ReactTabView injection, together with getReactConfig, getReactPushManager and
     * getFirebaseTracker.
     */
    ReactInstanceManager getReactInstanceManager();

    /*
     * The user component's objects under the names the React component hands them out by (the
     * first names of the same objects; each forwards to the user component's accessor).
     */
    com.dalveren.app.data.store.PreferenceStore preferenceStore();

    /**
     * Members-injection method: fills the FollowCounter's fields rather than returning an object.
     */
    void inject(com.dalveren.app.data.viewmodel.FollowCounter followCounter);

    com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow loginFlowHandler();

    com.dalveren.app.ui.home.helper.DataStoreHolder homeDataHelper();

    com.dalveren.app.network.http.api.NotiApi shopApi();

    com.dalveren.app.util.ExceptionTracker exceptionTracker();

    com.dalveren.addon.notify.bridge.NotifyBridge notifyBridge();

    com.dalveren.app.network.tracking.TcpConnectionErrorTracker tcpConnectionErrorTracker();

    com.dalveren.app.data.store.LastSyncStore lastSyncStore();

    com.dalveren.app.data.store.DeviceConfigStore configStore();

    com.dalveren.addon.datapoint.DataPointAddon dataPointAddon();

    com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor.Dependencies webPageProcessor();

    com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor.Dependencies webDataProcessor();

    com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder reactEventProcessor();
}
