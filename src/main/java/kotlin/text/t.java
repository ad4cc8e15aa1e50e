package kotlin.text;

/**
 * String helpers called from Java (contains).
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
}
