package androidx.cardview;

/**
 * Process-wide flags of the app session that the home page and launch code read: d is set once a
 * session has started, b once it has stopped (the session listener sets them); c and e are read
 * alongside them. h is the process's Application, set at start-up for code without a Context.
 */
public final class AppSessionState {
    public static android.app.Application h;
    public static boolean b;
    public static boolean c;
    public static boolean d;
    public static boolean e;
    /** The custom dashboard's sample rate (percent) by event type, set by its monitor task. */
    public static java.util.Map<Integer, Integer> f;
    /** The extra data the custom dashboard task was configured with. */
    public static Object g;

    private AppSessionState() {
    }
}
