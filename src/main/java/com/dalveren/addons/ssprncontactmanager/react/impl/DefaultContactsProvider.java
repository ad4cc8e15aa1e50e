package com.dalveren.addons.ssprncontactmanager.react.impl;

import android.content.Context;

import com.dalveren.addons.ssprncontactmanager.react.ContactsProvider;
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo;
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfoV2;
import com.dalveren.dalnezo.ShopeePayManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the contacts through the wallet SDK's contact manager.
 */
public final class DefaultContactsProvider implements ContactsProvider {

    /**
     * The wallet SDK is set up by its own init, so there is nothing to do here.
     */
    @Override
    public void init(@NotNull Context context) {
    }

    @Override
    public void getContacts(@NotNull Context context, @NotNull Function1<? super ContactsInfo, Unit> callback) {
        ShopeePayManager.get().getContactList(context, contacts -> callback.invoke(new ContactsInfo(validContacts(contacts))));
    }

    @Override
    public void getContactsV2(@NotNull Context context, @NotNull String value, @NotNull Function1<? super ContactsInfoV2, Unit> callback) {
        ShopeePayManager.get().getContactListV2(context, value, contacts -> callback.invoke(new ContactsInfoV2(validContacts(contacts))));
    }

    @Override
    public void updateContactData(@NotNull Context context) {
        ShopeePayManager.get().triggerUpdateContactData(context);
    }

    private static List<ContactsInfo.Contact> validContacts(List<Object> contacts) {
        List<ContactsInfo.Contact> result = new ArrayList<>();
        if (contacts != null) {
            for (Object contact : contacts) {
                if (contact instanceof ContactsInfo.Contact) {
                    result.add((ContactsInfo.Contact) contact);
                }
            }
        }
        return result;
    }
}
