package androidx.appcompat;

/**
 * Shared helpers of the program: message building.
 */
public final class f {
    private f() {
    }

    /**
     * Appends the simple name of {@code type} and then {@code suffix} to {@code builder}, and
     * returns the text.
     */
    public static String b(Class<?> type, StringBuilder builder, String suffix) {
        return builder.append(type.getSimpleName()).append(suffix).toString();
    }
}
