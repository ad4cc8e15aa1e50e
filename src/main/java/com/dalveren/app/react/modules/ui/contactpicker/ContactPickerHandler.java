/*
 * Gives the contact picker add-on access to the platform. requestPermission asks for READ_CONTACTS
 * through the shared popup helper and wraps onGranted in ContactPermissionCallback, so it runs
 * only from that callback's permissionAction. fetchContacts queues a task on a background executor
 * and returns at once. The task is given the handler itself, which exposes the contact service,
 * together with the request and the result callback.
 */
package com.dalveren.app.react.modules.ui.contactpicker;

import android.app.Activity;

import com.google.android.exoplayer2.audio.MiscTaskRunnable;
import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.impl.AbstractContactPickerProvider;
import com.dalveren.addon.contactpicker.proto.GetContactRequest;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ContactPickerHandler extends AbstractContactPickerProvider {

    @NotNull
    public final BaseInterface contactService;

    @Override
    public final void requestPermission(@NotNull Activity activity, @NotNull Function0<Unit> onGranted) {
        // Request code 513 with zeros in the three slots where the email module passes popup text
        // resources.
        PermissionHelper.requestPermissionsWithPopup(activity, new String[]{"android.permission.READ_CONTACTS"}, 513, 0, 0, 0, new ContactPermissionCallback(onGranted));
    }

    @Override
    public final void fetchContacts(@NotNull GetContactRequest params, @NotNull ContactPicker.ResultCallback callback) {
        AsyncExecutor.execute(new MiscTaskRunnable(callback, this, params, 1));
    }

    public ContactPickerHandler(@NotNull BaseInterface contactService) {
        this.contactService = contactService;
    }
}
