package okhttp3.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's OkHttp settings: whether plain-HTTP requests to the listed hosts are forced to HTTPS,
 * and the host rules (type 0 matches the host exactly, 1 by prefix, 2 by suffix).
 */
public final class ShpOKHttpConfig {
    private volatile boolean enabledForceHttps;
    private final List<ShpForceHttpsHost> forceHttpsHosts = new CopyOnWriteArrayList<>();

    public boolean isEnabledForceHttps() {
        return enabledForceHttps;
    }

    public void setEnabledForceHttps(boolean enabled) {
        this.enabledForceHttps = enabled;
    }

    public List<ShpForceHttpsHost> getForceHttpsHosts() {
        return forceHttpsHosts;
    }

    public void addForceHttpsHost(ShpForceHttpsHost host) {
        if (host != null) {
            forceHttpsHosts.add(host);
        }
    }

    /** One host rule. */
    public static final class ShpForceHttpsHost {
        public final int type;
        public final String host;

        public ShpForceHttpsHost(int type, String host) {
            this.type = type;
            this.host = host;
        }
    }
}
