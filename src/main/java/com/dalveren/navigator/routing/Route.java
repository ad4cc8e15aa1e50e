package com.dalveren.navigator.routing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A navigation url split into its path (a native page's name without its "/n/" prefix) and its
 * query parameters. A parameter whose value is JSON
 * (an object or array, such as __jmp__) is kept as that JSON; others are kept as strings.
 */
public class Route {
    public final String url;
    public final String path;
    public final JsonObject params = new JsonObject();

    public Route(String url) {
        this.url = url;
        String rest = url == null ? "" : url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int query = rest.indexOf('?');
        String path = query >= 0 ? rest.substring(0, query) : rest;
        // A native page's url ("/n/LOGIN", "n/LOGIN", "/native/LOGIN") is routed by its name, as its
        // route declares it.
        for (String prefix : new String[]{"/n/", "n/", "/native/", "native/"}) {
            if (path.startsWith(prefix)) {
                path = path.substring(prefix.length());
                break;
            }
        }
        this.path = path;
        if (query >= 0) {
            for (String pair : rest.substring(query + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
                String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
                params.add(key, toElement(value));
            }
        }
    }

    /** A route is valid when it names a path. */
    public boolean isValid() {
        return !path.isEmpty();
    }

    private static JsonElement toElement(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                return JsonParser.parseString(trimmed);
            } catch (RuntimeException ignored) {
                // not JSON after all: keep the text
            }
        }
        return new JsonPrimitive(value);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return "Route(" + url + ")";
    }
}
