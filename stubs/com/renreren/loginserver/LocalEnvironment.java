package com.renreren.loginserver;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.EnvironmentRegistry;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

import java.net.URI;
import java.util.Collections;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * The setting that points the app's gateway at the log-in stand-in ({@link LoginServer}): the system
 * property {@value #SETTING} (e.g. {@code -Drenreren.gateway=http://127.0.0.1:8765}). Given, the
 * gateway's environment registry takes this local environment (type {@value #TYPE}, which no region
 * uses) and selects it; not given, nothing changes.
 */
public final class LocalEnvironment implements EnvironmentConfig {
    public static final String SETTING = "renreren.gateway";
    public static final int TYPE = 0;

    private final String url;

    public LocalEnvironment(String url) {
        this.url = url;
    }

    /** Registers and selects the local environment when the setting is given. */
    public static void selectIfSet(EnvironmentRegistry registry) {
        String url = System.getProperty(SETTING);
        if (url != null && !url.isEmpty()) {
            registry.register(new LocalEnvironment(url));
            registry.select(TYPE);
        }
    }

    @Override
    @NotNull
    public String getApiUrl() {
        return url;
    }

    @Override
    @NotNull
    public String getWebUrl() {
        return url;
    }

    @Override
    @NotNull
    public String getPublicKey() {
        return "";
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    @NotNull
    public String getEnvName() {
        return "Local";
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getEnvNames() {
        TreeMap<Integer, String> names = new TreeMap<>();
        names.put(TYPE, getEnvName());
        return names;
    }

    @Override
    @NotNull
    public HostConfig getHostConfig() {
        return new HostConfig(Collections.singletonList(URI.create(url).getHost()));
    }

    @Override
    public HostPinning getCertPins() {
        return null;
    }

    @Override
    public int getGroup() {
        return 1001;
    }
}
