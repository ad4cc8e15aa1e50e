/*
 * Handles the web bridge's "showToast" call. The payload arrives as a LegacyToastMessage, which
 * may hold the toast nested under "toast" or as top-level message and iconType fields, and the
 * nested form wins when present. Either way the toast goes through the provider and a success or
 * failure ToastResult is sent back.
 */
package com.dalveren.addon.toast.bridge.web;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.addon.toast.ToastProvider;
import com.dalveren.addon.toast.impl.ToastProviderImpl;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.addon.toast.proto.legacy.LegacyToastMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;

import org.jetbrains.annotations.NotNull;

public final class ToastWebModule extends BridgeHandler {
    @NotNull
    @Override
    public final String getModuleName() {
        return "showToast";
    }

    public final ToastProvider provider;

    @Override
    public final void onBridgeCalled(@NonNull Object obj) {
        // The cast relies on the LegacyToastMessage class handed to the superclass constructor
        // below, so the two must stay in step.
        LegacyToastMessage toast = (LegacyToastMessage) obj;
        if (toast.getToast() != null) {
            if (toast.getToast() != null) {
                // Legacy payloads carry the message in a nested toast object.
                ToastMessage.ToastMessageBuilder builder = new ToastMessage.ToastMessageBuilder();
                // In the nested form the top-level fields are ignored and the nested message is
                // shown without an emptiness check, as for {"toast":{"message":"Hi"}}.
                builder.message = toast.getToast().getMessage();
                builder.iconType = toast.getToast().getIconType();
                ToastMessage bean = new ToastMessage(builder);

                ToastProvider toastProvider = provider;
                getContext();
                ((ToastProviderImpl) toastProvider).show(bean);
                (this).sendResponse(ToastResult.success());
            } else {
                (this).sendResponse(ToastResult.failure());
            }
        } else {
            // The flat form needs a non-empty message: {"message":"Hi"} shows a toast, while
            // {"message":""} or a missing message sends failure.
            if (!TextUtils.isEmpty(toast.getMessage())) {
                ToastProvider toastProvider = provider;
                getContext();
                ((ToastProviderImpl) toastProvider).show(toast);
                (this).sendResponse(ToastResult.success());
            } else {
                (this).sendResponse(ToastResult.failure());
            }
        }
    }

    public ToastWebModule(Context context, ToastProvider toastProvider) {
        super(context, LegacyToastMessage.class, ToastResult.class);
        provider = toastProvider;
    }
}
