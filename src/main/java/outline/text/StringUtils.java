package outline.text;

/** Finishes a toString() built in a StringBuilder. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Appends the last value and the closing character, then returns the text. */
    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
