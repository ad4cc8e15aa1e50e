/*
 * Clipboard provider that copies through the base implementation and shows a confirmation toast
 * when the copy succeeds.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.beeasy.renreren.R;
import com.dalveren.addon.clipboard.impl.ClipboardProviderImpl;
import com.dalveren.app.manager.ToastManager;

import org.jetbrains.annotations.NotNull;

public final class CopyToastClipboardService extends ClipboardProviderImpl {
    public CopyToastClipboardService(Context context) {
        super(context);
    }

    @Override
    public final boolean copyToClipboard(@NotNull String str, boolean z) {
        boolean copied = super.copyToClipboard(str, z);
        // A failed copy shows no toast, and the base result is returned unchanged either way.
        if (copied) {
            ToastManager.INSTANCE.show(R.string.sp_copy_text_done);
        }
        return copied;
    }
}
