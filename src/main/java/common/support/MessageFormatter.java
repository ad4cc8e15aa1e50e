package common.support;

/** Builds log messages from a text and a value. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** The text followed by the value's string form ("null" for null). */
    public static String concat(String text, Object value) {
        return text + value;
    }
}
