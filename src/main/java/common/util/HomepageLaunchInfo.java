package common.util;

/** Time helpers of signed requests. */
public final class HomepageLaunchInfo {
    private HomepageLaunchInfo() {
    }

    /** The current time in whole seconds, as text. */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
