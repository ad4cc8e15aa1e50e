package okhttp3.utils;

/** Holds the process's one {@link ShpOKHttpConfig}. */
public final class ShpOKHttpContext {
    private static final ShpOKHttpContext INSTANCE = new ShpOKHttpContext();

    private final ShpOKHttpConfig config = new ShpOKHttpConfig();

    private ShpOKHttpContext() {
    }

    public static ShpOKHttpContext get() {
        return INSTANCE;
    }

    public ShpOKHttpConfig getConfig() {
        return config;
    }
}
