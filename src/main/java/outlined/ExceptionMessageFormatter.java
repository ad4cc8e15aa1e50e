package outlined;

/** Finishes an error message with the exception that caused it. */
public final class ExceptionMessageFormatter {
    private ExceptionMessageFormatter() {
    }

    public static String format(Throwable e, StringBuilder prefix) {
        prefix.append(e);
        return prefix.toString();
    }
}
