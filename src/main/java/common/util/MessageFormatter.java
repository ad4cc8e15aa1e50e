package common.util;

/**
 * Small message-building helpers for log and exception texts.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /**
     * The message followed by the value, e.g. format("not support environment type: ", 9).
     */
    public static String format(String message, Object value) {
        return message + value;
    }

    /**
     * Appends value, then the closing quote, then the next text; returns the builder.
     */
    public static StringBuilder appendQuoted(StringBuilder builder, Object value, char quote, String next) {
        builder.append(value);
        builder.append(quote);
        builder.append(next);
        return builder;
    }
}
