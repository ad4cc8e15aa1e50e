/*
 * Runs once the fingerprint dialog's window is shown. It reveals the dialog's content either at
 * once or after a configured delay, and keeps it visible only while the window has focus. It then
 * hands the show event on to the dialog's own onShowListener, which FingerprintAuth sets only when
 * it defers the scan until the dialog appears.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint;

import android.content.DialogInterface;
import android.view.ViewTreeObserver;

import logging.FlowRegistry;

import com.renreren.common.widget.dialog.DispatchRunnable;
import com.ixbevo.basesdk.config.ModuleConfig;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final FingerprintDialog dialog;

    public DialogShowListener(FingerprintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ModuleConfig config = ModuleConfig.INSTANCE;
        // Both settings come from module config and default to on and 200 ms, so by default the
        // content appears about 200 ms after the window shows.
        boolean optimizeUi = config.readBoolean("authsdk_config", "biometric_force_fingerprint_ui_optimize", true);
        int delay = config.readInt("authsdk_config", "biometric_force_fingerprint_show_content_delay_time", 200);
        if (optimizeUi) {
            this.dialog.dialogView.postDelayed(new DispatchRunnable(this, 12), delay);
        } else {
            FingerprintDialog.setContainerVisible(this.dialog, true);
        }
        // Losing focus hides the content and regaining it shows it again; the latest value is also
        // stored in FingerprintDialog.focused.
        this.dialog.dialogView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public final void onWindowFocusChanged(boolean z) {
                FlowRegistry.log(4, "FingerprintDialog", "focus change--->" + z);
                FingerprintDialog target = DialogShowListener.this.dialog;
                target.focused = z;
                FingerprintDialog.setContainerVisible(target, z);
            }
        });

        // The event is forwarded last, after the content handling is set up, so a deferred scan
        // starts only once the window is shown.
        if (this.dialog.onShowListener != null) {
            FlowRegistry.log(4, "FingerprintDialog", "callback onShow");
            FingerprintDialog fingerprintDialog = this.dialog;
            fingerprintDialog.onShowListener.onShow(fingerprintDialog.getDialog());
        }
    }
}
