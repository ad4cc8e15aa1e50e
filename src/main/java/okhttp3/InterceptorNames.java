package okhttp3;

/**
 * Names an interceptor for logs and interceptor lists: the name of its class.
 */
public final class InterceptorNames {
    private InterceptorNames() {
    }

    public static String of(Object interceptor) {
        return interceptor.getClass().getName();
    }
}
