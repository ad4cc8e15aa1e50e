/*
 * Reads configuration values by section and key, with one typed getter per kind of value.
 */
package com.ixbevo.dynamic.wrapper;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public interface ConfigReader {

    /**
     * Kinds of configuration value, each carrying the lowercase name that getValue returns.
     */
    public enum ValueType {
        INT("int"),
        FLOAT("float"),
        STRING("string"),
        BOOLEAN("boolean"),
        JSON("json");
        
        @NotNull
        private final String value;

        ValueType(String value) {
            this.value = value;
        }

        @NotNull
        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Only the boolean read takes a default; the other getters return boxed values and take no
     * default.
     */
    Boolean getBoolean(@NotNull String section, @NotNull String key, boolean defaultValue);

    Float getFloat(@NotNull String section, @NotNull String key);

    Integer getInt(@NotNull String section, @NotNull String key);

    JsonObject getJson(@NotNull String section, @NotNull String key);

    String getString(@NotNull String section, @NotNull String key);
}
