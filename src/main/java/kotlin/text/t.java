package kotlin.text;

/**
 * String helpers called from Java (contains, trim, remove a prefix).
 */
public final class t {
    private t() {
    }

    /**
     * True when other occurs anywhere in text, ignoring case when asked.
     */
    public static boolean s(CharSequence text, CharSequence other, boolean ignoreCase) {
        String hay = text.toString();
        String needle = other.toString();
        for (int i = 0; i + needle.length() <= hay.length(); i++) {
            if (hay.regionMatches(ignoreCase, i, needle, 0, needle.length())) {
                return true;
            }
        }
        return false;
    }

    /**
     * text without its leading and trailing whitespace.
     */
    public static CharSequence W(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * text without prefix when it starts with it, else text itself.
     */
    public static String G(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }
}
