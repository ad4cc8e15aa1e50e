package com.dalveren.addons.ssprncontactmanager.react;

import android.content.Context;

import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo;
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfoV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Contact data is delivered through the callbacks, not returned, so callers must not expect a
 * result when the call returns.
 */
public interface ContactsProvider {
    void init(@NotNull Context context);

    /**
     * callback contacts info
     */
    void getContacts(@NotNull Context context, @NotNull Function1<? super ContactsInfo, Unit> callback);

    /**
     * callback contacts info v2
     */
    void getContactsV2(@NotNull Context context, @NotNull String value ,@NotNull Function1<? super ContactsInfoV2, Unit> callback);

    /**
     * Refreshes the contact data the provider holds; nothing is reported back.
     */
    void updateContactData(@NotNull Context context);
}
