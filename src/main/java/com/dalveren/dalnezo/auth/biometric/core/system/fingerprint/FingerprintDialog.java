/*
 * Bottom-anchored DialogFragment that shows the fingerprint prompt while the framework scan runs.
 * onCreateView inflates the layout, wires the fallback and cancel buttons and installs
 * DialogShowListener. onStart sizes the window and fills the texts from prompt, which must be set
 * before show. The content container starts hidden until DialogShowListener reveals it, and the
 * scan callbacks rewrite its state text.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.auth2.otp.base.OtherMethodClickListener;
import com.dalveren.app.ui.auth2.otp.base.OtpActionClickListener;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt;

public final class FingerprintDialog extends DialogFragment {
    public View containerView;
    public View dialogView;
    public TextView descriptionView;
    public TextView fallbackView;
    /**
     * DialogShowListener's focus listener writes this; it stays true until the first focus event.
     */
    public boolean focused = true;
    public AuthPrompt prompt;
    /**
     * Receives the show event after DialogShowListener's own handling; FingerprintAuth uses it to
     * start a deferred scan.
     */
    public DialogInterface.OnShowListener onShowListener;
    public Listener showListener;
    public TextView stateView;
    public TextView titleView;

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so hidden content takes no layout space.
     */
    public static void setContainerVisible(FingerprintDialog dialog, boolean visible) {
        if (visible) {
            dialog.containerView.setVisibility(0);
        } else {
            dialog.containerView.setVisibility(8);
        }
    }

    @Override
    public void dismiss() {
        // Skipped when the fragment is not added. State loss is allowed, so dismissing after the
        // activity has saved its state does not throw.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's
        // content is installed.
        getDialog().requestWindowFeature(1);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnShowListener(new DialogShowListener(this));
        View view = inflater.inflate(R.layout.spp_biometricprompt_layout_fingerprint_dialog, container);
        containerView = view.findViewById(R.id.container);
        titleView = view.findViewById(R.id.tvTitle);
        descriptionView = view.findViewById(R.id.tvDescription);
        stateView = view.findViewById(R.id.tvState);
        fallbackView = view.findViewById(R.id.tvFallback);
        // The fallback text and the cancel icon pass their clicks to listeners built with this
        // dialog and 1.
        fallbackView.setOnClickListener(new OtherMethodClickListener(this, 1));
        view.findViewById(R.id.ivCancel).setOnClickListener(new OtpActionClickListener(this, 1));
        this.dialogView = view;
        return this.dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The container is hidden on every start; DialogShowListener shows it at once, after a
        // delay, or when the window gains focus.
        this.containerView.setVisibility(8);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Gravity 80 is Gravity.BOTTOM; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        // Color 0 makes the window background transparent.
        attr.gravity = 80;
        attr.width = -1;
        attr.height = -2;
        window.setAttributes(attr);
        window.setBackgroundDrawable(new ColorDrawable(0));
        AuthPrompt prompt = this.prompt;
        // Without a prompt, the texts keep the layout's defaults; with one, the description is
        // always cleared.
        if (prompt != null) {
            this.titleView.setText(prompt.title);
            this.descriptionView.setText(null);
            this.fallbackView.setText(this.prompt.fallbackText);
            this.stateView.setText(getString(R.string.auth_service_text_scan_touch_id));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // On a destroyed manager or an already added fragment this does nothing, so no window
        // appears and a deferred scan never starts. FingerprintAuth still catches the
        // IllegalStateException that super.show can throw.
        if (!manager.isDestroyed() && !isAdded()) {
            super.show(manager, tag);
        }
    }

    public interface Listener {
    }
}
