package com.ixbevo.basesdk.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the modules a host application plugs into the SDK. The host registers a creator per
 * interface; {@link #get} builds the implementation once and keeps it, while {@link #create} and
 * {@link #getProxy} hand out a proxy that looks the implementation up on each call, so it may be
 * taken before the host has registered anything.
 */
public final class ProxyFactory {
    private static final Map<Class<?>, InstanceCreator<?>> CREATORS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private ProxyFactory() {
    }

    public static synchronized <T> void register(Class<T> type, InstanceCreator<?> creator) {
        CREATORS.put(type, creator);
        INSTANCES.remove(type);
    }

    /** Registers the SDK's own default for the interface unless the host has registered one. */
    public static synchronized <T> void registerDefault(Class<T> type, InstanceCreator<?> creator) {
        if (!CREATORS.containsKey(type)) {
            register(type, creator);
        }
    }

    public static <T> void injectModule(Class<T> type, InstanceCreator<? extends T> creator) {
        register(type, creator);
    }

    /** The registered implementation, built on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            InstanceCreator<?> creator = CREATORS.get(type);
            if (creator == null) {
                throw new IllegalStateException("no implementation registered for " + type.getName());
            }
            instance = creator.create();
            INSTANCES.put(type, instance);
        }
        return (T) instance;
    }

    /** A stand-in for the interface that forwards each call to the implementation registered at that time. */
    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> type) {
        if (!type.isInterface()) {
            return get(type);
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "Proxy(" + type.getName() + ")";
                    }
                }
                try {
                    return method.invoke(get(type), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    public static <T> T getProxy(Class<T> type) {
        return create(type);
    }
}
