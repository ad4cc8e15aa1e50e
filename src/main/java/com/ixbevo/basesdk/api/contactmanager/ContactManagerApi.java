package com.ixbevo.basesdk.api.contactmanager;

import android.content.Context;

/** The contact book service the wallet asks for the user's contacts (for transfers). */
public interface ContactManagerApi {
    /** Asks the service to read the device's contacts again. */
    void triggerUpdateContactData(Context context);

    void getContactList(Context context, ContactListCallback callback);

    /** params is the caller's JSON query. */
    void getContactListV2(Context context, String params, ContactListCallbackV2 callback);
}
