package com.ixtefen.reactpush.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of React bundles and on-demand plugins of one bundle version, with the base URL their
 * assets are fetched from. A manifest with no bundles and no plugins is empty: it stands for "no
 * manifest" in the store.
 */
public class Manifest {
    public String version;
    public String assetsBaseURL;
    public List<ReactBundle> bundles = new ArrayList<>();
    public List<Plugin> plugins = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public boolean isEmpty() {
        return (bundles == null || bundles.isEmpty()) && (plugins == null || plugins.isEmpty());
    }

    /** The plugin named name, or null when the manifest has none by that name. */
    public Plugin findPlugin(String name) {
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                if (plugin.plugin != null && plugin.plugin.equals(name)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    /** Whether name is one of the manifest's bundles or plugins. */
    public boolean containsBundle(String name) {
        if (bundles != null) {
            for (ReactBundle bundle : bundles) {
                if (bundle.name != null && bundle.name.equals(name)) {
                    return true;
                }
            }
        }
        return findPlugin(name) != null;
    }

    @Override
    public String toString() {
        return "{version: " + version + ", bundles: " + bundles + ", plugins: " + plugins + "}";
    }
}
