/*
 * On each post-created callback, and only while the HTTP DNS toggle is on, applies the user's HTTP
 * DNS config first and then asks the HttpDNS singleton to update its server config.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;

import com.dalveren.app.network.util.HttpDnsHelper;
import com.dalveren.httpdns.HttpDNS;
import com.ixbevo.merge_common.services.ActivityTracker;

public final class HttpDnsListener extends ActivityTracker.NoOpActivityLifecycleListener {

    @Override
    public void onActivityPostCreated(Application application, Activity activity) {
        if (HttpDnsHelper.isHttpDnsToggleOn()) {
            HttpDnsHelper.applyUserConfig();
            HttpDNS.getInstance().updateServerConfig();
        }
    }
}
