package com.ixbevo.basesdk.api.contactmanager;

import java.util.List;

/** Receives the contacts that passed the service's checks. */
public interface ContactListCallback {
    void onGetValidDataCallback(List<Object> contacts);
}
