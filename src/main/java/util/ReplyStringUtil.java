package util;

/** Finishes a toString() built in a StringBuilder. */
public final class ReplyStringUtil {
    private ReplyStringUtil() {
    }

    /** Appends the last value and the closing character, then returns the text. */
    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    public static String build(StringBuilder builder, Object value, char close) {
        return appendAndClose(builder, value, close);
    }
}
