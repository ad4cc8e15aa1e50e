package androidx.profileinstaller;

/**
 * The sum a * b + c + d, as the keyboard layouts use it for a key's offset: a gaps of width b
 * plus c for the keys before it plus the padding d.
 */
public final class n {
    private n() {
    }

    public static int a(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
