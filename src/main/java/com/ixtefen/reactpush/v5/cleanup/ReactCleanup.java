package com.ixtefen.reactpush.v5.cleanup;

import android.content.Context;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.v0.BundleListener;

import java.io.File;

/**
 * Hears the prepackaged bundles being unpacked over the bundle folder and then drops what the
 * replaced bundles left under the app root: react folders of other versions ("vN...") and image
 * folders renamed "...-to-delete-..." that were not deleted yet.
 */
public final class ReactCleanup implements BundleListener {
    public final String mmkvRootDir;
    public final String version;
    public final String density;
    public final String rootPath;
    public final Context context;

    public ReactCleanup(String mmkvRootDir, String version, String density, String rootPath, Context context) {
        this.mmkvRootDir = mmkvRootDir;
        this.version = version;
        this.density = density;
        this.rootPath = rootPath;
        this.context = context;
    }

    @Override
    public void onStart() {
        ReactPush.logger.info("React cleanup started for " + version + ", density " + density);
    }

    @Override
    public void onReset() {
        File[] children = rootPath == null ? null : new File(rootPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            boolean oldVersion = name.length() > 1 && name.charAt(0) == 'v' && Character.isDigit(name.charAt(1))
                    && !name.equals(version);
            if (child.isDirectory() && (oldVersion || name.contains("-to-delete-"))) {
                ReactPush.logger.info("Deleting " + child.getPath());
                delete(child);
            }
        }
    }

    @Override
    public void onEnd() {
        ReactPush.logger.info("React cleanup done");
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
