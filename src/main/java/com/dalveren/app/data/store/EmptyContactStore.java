package com.dalveren.app.data.store;

import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface;

import java.util.List;

/**
 * The contact store used when no phone contact service is registered: it holds no contacts, so
 * lookups find nothing and updates are dropped.
 */
public final class EmptyContactStore implements BaseInterface {
    @Override
    public com.dalveren.friendcommon.phonecontact.db.bean.Contact getContact(String account) {
        return null;
    }

    @Override
    public List<com.dalveren.friendcommon.phonecontact.db.bean.Contact> getContacts(int type, int userStatus) {
        return java.util.Collections.emptyList();
    }

    @Override
    public void updateUserId(List<com.dalveren.friendcommon.external.module.AccountInfo> accounts) {
    }

    @Override
    public void setLastContactSyncTime(long lastSyncTime) {
    }
}
