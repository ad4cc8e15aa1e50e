package helpers.text.builder;

/**
 * Starts the builders that toString methods fill.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }
}
