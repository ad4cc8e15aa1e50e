package androidx.cardview;

/**
 * Process-wide flags of the app session that the home page and launch code read: d is set once a
 * session has started, b once it has stopped (the session listener sets them); c and e are read
 * alongside them. h is the process's Application, set at start-up for code without a Context.
 */
public final class a_2 {
    public static android.app.Application h;
    public static boolean b;
    public static boolean c;
    public static boolean d;
    public static boolean e;

    private a_2() {
    }
}
