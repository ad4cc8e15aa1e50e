package shared.dialogs;

import com.dalveren.app.ui.dialog.DialogHelper;

/** Listeners that dialogs are shown with. */
public final class DialogHandlers {
    private DialogHandlers() {
    }

    /**
     * The cancel listener of the SMS "function unavailable" dialog: a cancel (back or a touch
     * outside) leaves the dialog's shown flag as it is, since only its button clears it.
     */
    public static final class MessageFormatter implements DialogHelper.CancelListener {
        public static final MessageFormatter INSTANCE = new MessageFormatter();

        private MessageFormatter() {
        }

        @Override
        public void onCancel() {
        }
    }
}
