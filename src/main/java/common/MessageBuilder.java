package common;

/**
 * Starts a StringBuilder from SQL pieces.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
