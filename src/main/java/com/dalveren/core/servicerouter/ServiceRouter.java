package com.dalveren.core.servicerouter;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.servicerouter.data.ServiceKey;
import com.dalveren.core.servicerouter.data.ServiceMode;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Finds services by their interface. A service is registered with a supplier, either for the whole
 * app or for one BaseContext; a lookup with a context tries that context, then its parents, then
 * the app-wide ones. Singleton suppliers run once, on the first lookup. A missing service is null.
 */
public final class ServiceRouter {
    public static final ServiceRouter INSTANCE = new ServiceRouter();

    /** The same lookups as instance methods, for callers that hold the router as an object. */
    public static final Handle instance = new Handle();

    public static final Handle router = instance;

    private static final String GLOBAL = "";

    private static final Map<String, Map<Class<?>, Entry>> registry = new HashMap<>();

    private ServiceRouter() {
    }

    public static Handle getInstance() {
        return instance;
    }

    public static <T> void register(Class<T> service, Function0<?> supplier) {
        put(GLOBAL, new ServiceKey(service, ServiceMode.SINGLETON), supplier);
    }

    public static <T> void register(BaseContext context, Class<T> service, Function0<?> supplier) {
        put(context.getKey(), new ServiceKey(service, ServiceMode.SINGLETON), supplier);
    }

    public static void register(BaseContext context, ServiceKey key, Function0<?> supplier) {
        put(context.getKey(), key, supplier);
    }

    public static <T> T get(Class<T> service) {
        return find(null, service);
    }

    public static <T> T get(BaseContext context, Class<T> service) {
        return find(context, service);
    }

    public static <T> T getService(Class<T> service) {
        return find(null, service);
    }

    public static <T> T getService(BaseContext context, Class<T> service) {
        return find(context, service);
    }

    /** Runs the supplier anew, whatever its mode, so the caller gets its own instance. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        Entry entry;
        synchronized (registry) {
            entry = lookup(null, service);
        }
        return entry == null ? null : (T) entry.supplier.invoke();
    }

    /** Drops every registration; for process restarts. */
    public static void clear() {
        synchronized (registry) {
            registry.clear();
        }
    }

    private static void put(String scope, ServiceKey key, Function0<?> supplier) {
        synchronized (registry) {
            Map<Class<?>, Entry> services = registry.get(scope);
            if (services == null) {
                services = new HashMap<>();
                registry.put(scope, services);
            }
            services.put(key.getService(), new Entry(key.getMode(), supplier));
        }
    }

    private static Entry lookup(BaseContext context, Class<?> service) {
        for (BaseContext c = context; c != null; c = c.getParent()) {
            Map<Class<?>, Entry> services = registry.get(c.getKey());
            if (services != null && services.containsKey(service)) {
                return services.get(service);
            }
        }
        Map<Class<?>, Entry> global = registry.get(GLOBAL);
        return global == null ? null : global.get(service);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(BaseContext context, Class<T> service) {
        Entry entry;
        synchronized (registry) {
            entry = lookup(context, service);
        }
        return entry == null ? null : (T) entry.get();
    }

    private static final class Entry {
        final ServiceMode mode;
        final Function0<?> supplier;
        private Object value;
        private boolean made;

        Entry(ServiceMode mode, Function0<?> supplier) {
            this.mode = mode;
            this.supplier = supplier;
        }

        synchronized Object get() {
            if (mode == ServiceMode.NO) {
                return supplier.invoke();
            }
            if (!made) {
                value = supplier.invoke();
                made = true;
            }
            return value;
        }
    }

    public static final class Handle {
        private Handle() {
        }

        public <T> void register(Class<T> service, Function0<?> supplier) {
            ServiceRouter.register(service, supplier);
        }

        public <T> void register(BaseContext context, Class<T> service, Function0<?> supplier) {
            ServiceRouter.register(context, service, supplier);
        }

        public <T> T get(Class<T> service) {
            return ServiceRouter.get(service);
        }

        public <T> T get(BaseContext context, Class<T> service) {
            return ServiceRouter.get(context, service);
        }

        public <T> T getService(Class<T> service) {
            return ServiceRouter.getService(service);
        }

        public <T> T getService(BaseContext context, Class<T> service) {
            return ServiceRouter.getService(context, service);
        }

        public <T> T getProvider(Class<T> service) {
            return ServiceRouter.get(service);
        }

        public <T> T service(Class<T> service) {
            return ServiceRouter.get(service);
        }
    }
}
