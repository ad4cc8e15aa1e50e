/*
 * Extends ToastMessage with an optional nested "toast" object, so one payload class accepts both
 * the nested and the flat toast shapes.
 */
package com.dalveren.addon.toast.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.web.sdk.bridge.protocol.toast.Toast;

public final class LegacyToastMessage extends ToastMessage {
    public final Toast getToast() {
        return this.toast;
    }

    @SerializedName("toast")
    private Toast toast;
}
