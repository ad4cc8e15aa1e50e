package outline.text;

/** Joins log and toString() parts. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** Concatenates the parts in order, as String.valueOf gives each. */
    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Appends a value, its closing quote and the label of the next field. */
    public static void appendField(StringBuilder builder, Object value, char quote, String nextLabel) {
        builder.append(value);
        builder.append(quote);
        builder.append(nextLabel);
    }
}
