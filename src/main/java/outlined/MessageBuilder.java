package outlined;

/** Starts a message builder from a label, a value and the next label. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder concat(String label, Object value, String nextLabel) {
        StringBuilder builder = new StringBuilder(label);
        builder.append(value);
        builder.append(nextLabel);
        return builder;
    }
}
