package common.util.text;

/**
 * Starts a StringBuilder with a prefix.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
