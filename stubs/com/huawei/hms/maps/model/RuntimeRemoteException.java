// Stand-in for Huawei HMS maps' RuntimeRemoteException (not served).
package com.huawei.hms.maps.model;

public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(String message) {
        super(message);
    }
}
