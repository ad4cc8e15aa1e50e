/*
 * Deprecated holder of one OperationDialog. dismissDialog hands the dialog to
 * dismissAfterMinimumTime and clears the reference, so a second call does nothing.
 * DialogCancelListener calls it on cancel, then notifies its optional CancelCallback.
 */
package com.renreren.common.widget.loading;

import android.content.Context;
import android.content.DialogInterface;

import com.renreren.common.widget.dialog.OperationDialog;

import java.lang.ref.WeakReference;

@Deprecated
public final class LoadingHelper {
    public WeakReference<Context> contextRef;
    public OperationDialog dialog;

    public final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismissAfterMinimumTime();
            this.dialog = null;
        }

    }

    public final class DialogCancelListener implements DialogInterface.OnCancelListener {
        public LoadingHelper.CancelCallback listener;

        @Override
        public final void onCancel(DialogInterface dialog) {
            LoadingHelper.this.dismissDialog();
            if (this.listener != null) {
                this.listener.onCancel();
            }

        }
    }

    public interface CancelCallback {
        void onCancel();
    }
}
