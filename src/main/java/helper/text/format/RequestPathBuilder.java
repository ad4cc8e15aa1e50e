package helper.text.format;

/** Builds a text from its parts in order. */
public final class RequestPathBuilder {
    private RequestPathBuilder() {
    }

    /** The three parts joined, e.g. "a", "b", "c" give "abc"; a null part reads "null". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
