package common.text;

/**
 * SQL text helpers for queries whose argument lists vary in length.
 */
public final class HomepageLaunchInfo {
    private HomepageLaunchInfo() {
    }

    /** Appends count "?" placeholders separated by commas. */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append("?");
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }
}
