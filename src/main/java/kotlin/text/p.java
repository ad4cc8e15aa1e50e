package kotlin.text;

/**
 * String helpers called from Java (isBlank, endsWith, equals, replace, startsWith).
 */
public final class p {
    private p() {
    }

    /**
     * True when the text is empty or holds only whitespace.
     */
    public static boolean l(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when text ends with suffix, ignoring case when asked.
     */
    public static boolean j(String text, String suffix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /**
     * Null-safe equality, ignoring case when asked.
     */
    public static boolean k(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * Every occurrence of oldValue replaced by newValue.
     */
    public static String o(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /**
     * True when text starts with prefix, ignoring case when asked.
     */
    public static boolean q(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
