package com.dalveren.app.asm.binder;

/**
 * Older name of the connectivity hook; it hands out {@link ConnectivityManagerHook}.
 */
public class ConnectivityProxy {

    public static ConnectivityManagerHook getInstance() {
        return ConnectivityManagerHook.getInstance();
    }
}
