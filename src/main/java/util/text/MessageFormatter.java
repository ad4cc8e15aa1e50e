package util.text;

/** Appends a value between quote characters, followed by the label of the next field. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static void appendQuoted(StringBuilder builder, Object value, char quote, String next) {
        builder.append(value);
        builder.append(quote);
        builder.append(next);
    }
}
