/*
 * Keeps built environments keyed by their numeric type and tracks the selected one; a type must be
 * registered before select can choose it.
 */
package com.ixbevo.network.gateway.environment;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.model.Environment;

import common.util.MessageFormatter;

import java.util.concurrent.ConcurrentHashMap;

public final class EnvironmentRegistry {
    /**
     * Keys are boxed ints from getType, so registering a second config with the same type replaces
     * the first.
     */
    public final ConcurrentHashMap environments = new ConcurrentHashMap();
    public volatile Environment current;

    public final EnvironmentRegistry register(@NonNull EnvironmentConfig envConfig) {
        Environment.Builder builder = new Environment.Builder();
        builder.type = envConfig.getType();
        envConfig.getEnvName();
        builder.apiUrl = envConfig.getApiUrl();
        builder.webUrl = envConfig.getWebUrl();
        builder.certPins = envConfig.getCertPins();
        builder.hostConfig = envConfig.getHostConfig();
        builder.group = envConfig.getGroup();
        builder.publicKey = envConfig.getPublicKey();
        builder.envNames = envConfig.getEnvNames();
        Environment config = new Environment(builder);
        environments.put(envConfig.getType(), config);
        return this;
    }

    /**
     * The field is assigned before the check, so select(5) with no type 5 registered clears the
     * previous selection and then throws.
     */
    public final void select(int envType) {
        current = (Environment) environments.get(envType);
        if (current == null) {
            throw new RuntimeException(MessageFormatter.format("not support environment type: ", envType));
        }
    }
}
