package outline.text;

/** Outlined string concatenations, grouped by the kinds of the joined values. */
public final class StringOutlines {
    private StringOutlines() {
    }

    /** Joins two strings. */
    public static final class OfStrings {
        private OfStrings() {
        }

        public static String concat(String first, String second) {
            return first + second;
        }
    }

    /** Joins a string and an int. */
    public static final class WithInt {
        private WithInt() {
        }

        public static String concat(String prefix, int value) {
            return prefix + value;
        }
    }

    /** Joins a string and an int in a builder made with the given capacity. */
    public static final class WithCapacity {
        private WithCapacity() {
        }

        public static String concat(int capacity, String prefix, int value) {
            StringBuilder builder = new StringBuilder(capacity);
            builder.append(prefix);
            builder.append(value);
            return builder.toString();
        }
    }
}
