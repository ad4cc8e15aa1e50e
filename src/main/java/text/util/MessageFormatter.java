package text.util;

/** Builds log messages from their parts. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** A builder holding the parts in order, each as its String.valueOf; more can be appended. */
    public static StringBuilder buildMessage(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
