package support.text;

/**
 * Joins a text and a number: concat("newValue", 12) is "newValue12".
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    public static String concat(String text, int number) {
        return text + number;
    }
}
