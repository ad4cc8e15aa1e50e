package com.dalveren.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Builds and shows the app's simple dialogs: a title, a message or a list, and up to two buttons
 * whose presses go to a DialogCallback (positive, negative). Resource ids of 0 and empty texts
 * leave the part out. Each method returns the dialog it showed.
 */
public final class DialogHelper {

    /** The presses of a dialog's two buttons. */
    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }

    /** The presses of a two-button popup, as handed on by its DialogCallback. */
    public interface ButtonListener {
        void onPositive();

        void onNegative();
    }

    /** Told when the dialog is cancelled (back key or a touch outside). */
    public interface CancelListener {
        void onCancel();
    }

    /** Told which item of a list dialog was picked. */
    public interface ItemClickListener {
        void onItemClick(Dialog dialog, int position);
    }

    /** Told which item of a material list dialog was picked; it dismisses the dialog itself. */
    public interface ItemSelectCallback {
        void onAction(com.dalveren.materialdialogs.MaterialDialog dialog, int position);
    }

    private DialogHelper() {
    }

    private static CharSequence text(Context context, int resId) {
        return resId == 0 ? null : context.getText(resId);
    }

    private static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Shows a dialog with the given parts; a null or empty part is left out. The buttons close the
     * dialog, then tell the callback.
     */
    public static Dialog show(Context context, CharSequence title, CharSequence message,
            CharSequence negative, CharSequence positive, final DialogCallback callback,
            final CancelListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onPositive();
                }
            });
        }
        if (!isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onNegative();
                }
            });
        }
        builder.setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(dialog -> cancelListener.onCancel());
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /** A cancelable dialog from resource ids. */
    public static Dialog showConfirmDialog(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback) {
        return showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, true);
    }

    /** A cancelable dialog from texts, with buttons from resource ids. */
    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
            int negativeRes, int positiveRes, DialogCallback callback) {
        return showMessageDialog(context, title, message, negativeRes, positiveRes, callback, true);
    }

    /** A dialog from resource ids. */
    public static Dialog showConfirmDialog(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback, boolean cancelable) {
        return showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, cancelable);
    }

    /** A dialog from texts, with buttons from resource ids. */
    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
            int negativeRes, int positiveRes, DialogCallback callback, boolean cancelable) {
        return showMessageDialog(context, title, message, negativeRes, positiveRes, callback, cancelable);
    }

    /** A cancelable dialog from texts, with buttons from resource ids. */
    public static Dialog showMessageDialog(Context context, CharSequence title, CharSequence message,
            int negativeRes, int positiveRes, DialogCallback callback) {
        return showMessageDialog(context, title, message, negativeRes, positiveRes, callback, true);
    }

    /** A dialog from texts, with buttons from resource ids. */
    public static Dialog showMessageDialog(Context context, CharSequence title, CharSequence message,
            int negativeRes, int positiveRes, DialogCallback callback, boolean cancelable) {
        return show(context, title, message, text(context, negativeRes), text(context, positiveRes), callback,
                null, cancelable);
    }

    /** A cancelable dialog from texts whose cancel is reported to the cancel listener. */
    public static Dialog showMessageDialog(Context context, CharSequence title, CharSequence message,
            CharSequence negative, CharSequence positive, DialogCallback callback, CancelListener cancelListener) {
        return show(context, title, message, negative, positive, callback, cancelListener, true);
    }

    /** A cancelable dialog from texts: the positive button's text, then the negative one's (null: none). */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogCallback callback, CancelListener cancelListener) {
        return show(context, title, message, negative, positive, callback, cancelListener, true);
    }

    /** The same as showMessageDialog with texts. */
    public static Dialog showTextDialog(Context context, CharSequence title, CharSequence message,
            int negativeRes, int positiveRes, DialogCallback callback, boolean cancelable) {
        return showMessageDialog(context, title, message, negativeRes, positiveRes, callback, cancelable);
    }

    /** A dialog with a link button (negative) to learn more and a positive button. */
    public static Dialog showLearnMoreDialog(Context context, CharSequence title, CharSequence message,
            int learnMoreRes, int positiveRes, DialogCallback callback, boolean cancelable) {
        return showMessageDialog(context, title, message, learnMoreRes, positiveRes, callback, cancelable);
    }

    /** A dialog from resource ids. */
    public static Dialog showDialog(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback, boolean cancelable) {
        return show(context, text(context, titleRes), text(context, messageRes), text(context, negativeRes),
                text(context, positiveRes), callback, null, cancelable);
    }

    /** A cancelable dialog from resource ids. */
    public static Dialog showDialog(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback) {
        return showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, true);
    }

    /** A dialog with an icon above the title, all from resource ids; icon 0 shows none. */
    public static Dialog showDialog(Context context, int iconRes, int titleRes, int messageRes, int negativeRes,
            int positiveRes, boolean cancelable, DialogCallback callback) {
        Dialog dialog = showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, cancelable);
        if (iconRes != 0) {
            ((AlertDialog) dialog).setIcon(iconRes);
        }
        return dialog;
    }

    /** The same as showDialog with an icon. */
    public static Dialog showTwoButtonDialog(Context context, int iconRes, int titleRes, int messageRes,
            int negativeRes, int positiveRes, boolean cancelable, DialogCallback callback) {
        return showDialog(context, iconRes, titleRes, messageRes, negativeRes, positiveRes, cancelable, callback);
    }

    /** The same as showDialog from resource ids. */
    public static Dialog showResourceDialog(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback, boolean cancelable) {
        return showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, cancelable);
    }

    /** The same as showDialog from resource ids; the callback usually finishes the page. */
    public static Dialog showFinishDialog(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback, boolean cancelable) {
        return showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, cancelable);
    }

    /** The same as showDialog from resource ids. */
    public static Dialog showConfirm(Context context, int titleRes, int messageRes, int negativeRes,
            int positiveRes, DialogCallback callback, boolean cancelable) {
        return showDialog(context, titleRes, messageRes, negativeRes, positiveRes, callback, cancelable);
    }

    /** A popup showing the image above two buttons, all from resource ids. */
    public static Dialog showPopup(Context context, int titleRes, int imageRes, int negativeRes, int positiveRes,
            DialogCallback callback, boolean cancelable) {
        Dialog dialog = show(context, text(context, titleRes), null, text(context, negativeRes),
                text(context, positiveRes), callback, null, cancelable);
        if (imageRes != 0) {
            ((AlertDialog) dialog).setIcon(imageRes);
        }
        return dialog;
    }

    /** A cancelable dialog with the message and one button. */
    public static Dialog showSimpleDialog(Context context, int messageRes, int positiveRes, DialogCallback callback) {
        return showDialog(context, 0, messageRes, 0, positiveRes, callback, true);
    }

    /** A cancelable list of the items; a pick closes the dialog and goes to the listener. */
    public static Dialog showListDialog(Context context, CharSequence[] items, final ItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.onItemClick((Dialog) d, which);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
