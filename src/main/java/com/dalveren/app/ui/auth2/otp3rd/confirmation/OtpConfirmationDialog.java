/*
 * Shows a confirmation popup for sending a one-time code, with the stored message as its title and
 * the stored icon and label as its body. The constructor that is chosen fixes the icon and the
 * isZalo flag. showSendOptions then picks the button texts from that flag and from the size of the
 * options list, and passes them to showDialog. showDialog wires each button to one
 * ConfirmationCallback through a listener object.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation;

import android.app.Dialog;
import android.content.Context;

import com.renreren.login.ui.activity.LoginDialogClickListener;
import com.beeasy.renreren.R;
import com.ixbevo.merge_common.dialog.CommonDialog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class OtpConfirmationDialog {

    @NotNull
    public final Context context;
    @NotNull
    public final CharSequence message;

    public final int iconRes;
    public final String label;
    @NotNull
    public final String phoneNumber;
    public final boolean isZalo;

    /**
     * Receives the user's choice. ConfirmClickListener maps the negative button to onCancel.
     */
    public interface ConfirmationCallback {
        void onSend();

        void onCancel();

        void onOtherMethods();
    }



    /**
     * Uses an icon chosen by the caller and leaves isZalo false, so showSendOptions uses the
     * generic send text.
     */
    public OtpConfirmationDialog(@NotNull Context context, @NotNull CharSequence message, int iconRes, String label,@NotNull String phoneNumber) {
        this.context = context;
        this.message = message;
        this.iconRes = iconRes;
        this.label = label;
        this.phoneNumber = phoneNumber;
        this.isZalo = false;
    }

    /**
     * Uses the fixed ic_zalo icon and sets isZalo, so the send button text includes phoneNumber.
     */
    public OtpConfirmationDialog(@NotNull Context context, @NotNull CharSequence message, String label, @NotNull String phoneNumber) {
        this.context = context;
        this.message = message;
        this.iconRes = R.drawable.ic_zalo;
        this.label = label;
        this.phoneNumber = phoneNumber;
        this.isZalo = true;
    }

    /**
     * The positive and negative texts are required. A null or empty neutralText means no middle
     * button is added.
     */
    public final void showDialog(@NotNull String positiveText, @NotNull String negativeText, String neutralText, @NotNull ConfirmationCallback confirmationCallback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this.context);
        builder.layoutType = 0;
        builder.title = this.message;
        builder.titleAppearance = R.style.RobotoR16Black65;
        builder.iconRes = this.iconRes;
        builder.message = this.label;
        builder.messageAppearance = R.style.RobotoM16Black87;
        builder.positiveText = positiveText;
        builder.positiveListener = new DialogClickListener(confirmationCallback, 0);
        builder.negativeText = negativeText;
        builder.negativeListener = new ConfirmClickListener(confirmationCallback);
        builder.cancelable = false;
        boolean isNeutralEmpty = true;
        // Example: a null or "" text leaves isNeutralEmpty true, and the dialog shows two buttons.
        // A text such as "Other" adds a third button.
        if (neutralText != null && neutralText.length() != 0) {
            isNeutralEmpty = false;
        }
        if (!isNeutralEmpty) {
            builder.middleText = neutralText;
            builder.middleListener = new LoginDialogClickListener(confirmationCallback, 3);
        }
        if (neutralText != null) {
            neutralText.length();
        }
        // create may return null, and in that case nothing is shown.
        Dialog dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Only list.size() is read. With two or more entries the other-methods button appears. With
     * zero or one entry its text is null, so showDialog leaves it out.
     */
    public final void showSendOptions(@NotNull List<Integer> list, @NotNull ConfirmationCallback confirmationCallback) {
        String otherMethodsText;
        String sendText;
        if (this.isZalo) {
            sendText = this.context.getString(R.string.sp_label_send_to, new Object[]{this.phoneNumber});
        } else {
            sendText = this.context.getString(R.string.otp_ss_popup_confirm_sending_channel_button_send);
        }

        String cancelText = this.context.getString(
                R.string.otp_ss_popup_confirm_sending_channel_button_cancel);
        if (list.size() > 1) {
            otherMethodsText = this.context.getString(R.string.otp_ss_popup_confirm_sending_channel_button_other_methods);
        } else {
            otherMethodsText = null;
        }

        showDialog(sendText, cancelText, otherMethodsText, confirmationCallback);
    }
}
