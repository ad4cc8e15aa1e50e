package app.util;

/**
 * Small numeric steps shared by the loading animations.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The point a fraction of the way from {@code start} to {@code end}: (end - start) * fraction +
     * start, so 0 gives start and 1 gives end.
     */
    public static float interpolate(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + start;
    }
}
