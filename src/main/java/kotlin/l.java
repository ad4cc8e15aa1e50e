package kotlin;

/** Makes the failed result of a runCatching block from the error it threw (createFailure). */
public final class l {
    private l() {
    }

    public static Object a(Throwable error) {
        return new k.b_2(error);
    }
}
