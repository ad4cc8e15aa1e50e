/*
 * Receives the install referrer client's setup result, then either reads the referrer through the
 * manager or closes the connection. Failures in either step are logged rather than thrown back to
 * the client.
 */
package com.dalveren.app.ui.home.handler;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.ixtefen.android.appkit.logging.AppLogger;

public final class InstallReferrerHandler implements InstallReferrerStateListener {
    public final InstallReferrerManager home;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerHandler(InstallReferrerManager home, InstallReferrerClient referrerClient) {
        this.home = home;
        this.referrerClient = referrerClient;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        // 0: connected, 1 and 2: service unavailable or not supported
        if (responseCode != 0) {
            // Any other code returns at once and leaves the connection open.
            if (responseCode != 1 && responseCode != 2) {
                return;
            }

            try {
                this.referrerClient.endConnection();
            } catch (Throwable e) {
                AppLogger.logException(e);
            }
        } else {
            try {
                // Reading is delegated to the manager's static helper, which is given both the
                // manager and the connected client.
                InstallReferrerManager.handleReferrer(this.home, this.referrerClient);
            } catch (Throwable e) {
                AppLogger.logException(e);
            }
        }

    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
