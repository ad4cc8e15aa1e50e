package okhttp3;

/**
 * Names an interceptor for logs and interceptor lists: the name of its class.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(Object interceptor) {
        return interceptor.getClass().getName();
    }
}
