/*
 * Callback fired on each connectivity change the manager receives.
 */
package com.ixbevo.merge_common.net;

public interface NetworkStateListener {
    void onNetworkStateChanged();
}
