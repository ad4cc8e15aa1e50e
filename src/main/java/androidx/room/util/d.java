package androidx.room.util;

/** Finishes a toString() built in a StringBuilder: the last value, its quote, then the close. */
public final class d {
    private d() {
    }

    public static String a(StringBuilder builder, Object value, char quote, char close) {
        builder.append(value);
        builder.append(quote);
        builder.append(close);
        return builder.toString();
    }
}
