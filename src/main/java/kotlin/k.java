package kotlin;

/**
 * The result of a runCatching block as the Java callers use it: the block's value, or a {@link b_2}
 * failure that holds the error the block threw.
 */
public final class k {
    /** The companion that the callers read before each guarded step. */
    public static final a_2 b = new a_2();

    private k() {
    }

    /** The error of a result, or null when the result is a value (exceptionOrNull). */
    public static Throwable a(Object result) {
        return result instanceof b_2 ? ((b_2) result).a : null;
    }

    public static final class a_2 {
        a_2() {
        }
    }

    /** A failed result. */
    public static final class b_2 implements java.io.Serializable {
        public final Throwable a;

        public b_2(Throwable error) {
            this.a = error;
        }
    }
}
