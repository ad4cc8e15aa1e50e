package com.ixbevo.basesdk.api.contactmanager;

import java.util.List;

/** Receives the contacts that passed the service's checks, for a getContactListV2 query. */
public interface ContactListCallbackV2 {
    void onGetValidDataCallback(List<Object> contacts);
}
