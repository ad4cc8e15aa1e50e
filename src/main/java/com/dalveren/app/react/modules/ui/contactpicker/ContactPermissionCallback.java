/*
 * Wraps a Kotlin no-argument function as a permission callback: permissionAction runs the wrapped
 * function, while both popup button hooks do nothing.
 */
package com.dalveren.app.react.modules.ui.contactpicker;

import com.dalveren.app.helper.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactPermissionCallback implements PermissionHelper.PermissionCallback {
    /**
     * Held as given; a null function would fail only when permissionAction runs.
     */
    public final Function0<Unit> callback;

    @Override
    public final void permissionAction() {
        this.callback.invoke();
    }

    @Override
    public final void onPopupPositive() {

    }

    @Override
    public final void onPopupNegative() {

    }

    public ContactPermissionCallback(final Function0<Unit> onGranted) {
        this.callback = onGranted;
    }
}
