package com.dalveren.app.network.status.connectivity;

/** Used when there is no ConnectivityManager: always no connection. */
public final class NoOpConnectivity implements ConnectivityInfo {
    public static final NoOpConnectivity INSTANCE = new NoOpConnectivity();

    private NoOpConnectivity() {
    }

    @Override
    public int getConnectionType() {
        return TYPE_NONE;
    }

    @Override
    public String getConnectionName() {
        return ConnectivityInfo.nameOf(TYPE_NONE);
    }
}
