package androidx.appcompat;

/**
 * The app's debug-log sinks. The messages given to them were dropped when the app was built, so
 * each call only marks where a log line stood; release builds write nothing.
 */
public class d {

    /** A debug line. */
    public static void P() {
    }

    /** An error line. */
    public static void F() {
    }

    /** An info line. */
    public static void B() {
    }

    /** A warning line. */
    public static void H() {
    }

    /** A verbose line. */
    public static void L() {
    }
}
