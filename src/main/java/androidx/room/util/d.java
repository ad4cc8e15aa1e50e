package androidx.room.util;

/**
 * Finishes a toString() built in a StringBuilder: the last value, its quote, then the close. a is
 * the cancel listener of the dialer's "function unavailable" dialog: a cancel leaves the dialog's
 * shown flag as it is, since only its button clears it.
 */
public final class d {
    public static final com.dalveren.app.ui.dialog.DialogHelper.CancelListener a = () -> {
    };

    private d() {
    }

    public static String a(StringBuilder builder, Object value, char quote, char close) {
        builder.append(value);
        builder.append(quote);
        builder.append(close);
        return builder.toString();
    }
}
