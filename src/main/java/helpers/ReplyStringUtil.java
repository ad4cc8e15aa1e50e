package helpers;

/**
 * Ends a toString builder with its last value and closing character.
 */
public final class ReplyStringUtil {
    private ReplyStringUtil() {
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String finish(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String finish(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
