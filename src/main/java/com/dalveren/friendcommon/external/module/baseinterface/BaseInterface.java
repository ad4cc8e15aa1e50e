package com.dalveren.friendcommon.external.module.baseinterface;

import com.dalveren.friendcommon.external.module.AccountInfo;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;

import java.util.List;

/**
 * The phone contact store: looks contacts up by account and records the server's sync state.
 */
public interface BaseInterface {
    Contact getContact(String account);

    /** The stored contacts of the given account type and user status (see GetContactRequest). */
    List<Contact> getContacts(int type, int userStatus);

    void updateUserId(List<AccountInfo> accounts);

    void setLastContactSyncTime(long lastSyncTime);
}
