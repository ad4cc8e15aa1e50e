package outline.strings;

/** Joins values into one string through a given builder. */
public final class Concat {
    private Concat() {
    }

    /** Appends each value in order to the builder and returns the text. */
    public static String join(StringBuilder builder, Object... values) {
        for (Object value : values) {
            builder.append(value);
        }
        return builder.toString();
    }
}
