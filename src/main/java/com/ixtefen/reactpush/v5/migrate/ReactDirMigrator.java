/*
 * Carries an older versioned react directory over to the current react path when
 * LoadFallback.migrate runs. It derives the target from reactPath by dropping a trailing
 * "internal" segment, stops if c.e reports on it, and otherwise creates the target. It then scans
 * versions downward from the major number in version and renames the first existing
 * appDir-prefixed folder onto the target. After a successful rename it moves the density drawable
 * directory aside and flags the stored BundleState for an image download.
 */
package com.ixtefen.reactpush.v5.migrate;

import android.text.TextUtils;

import androidx.appcompat.c;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ExecutorHelper;
import com.ixtefen.reactpush.v0.LoadFallback;

import java.io.File;
import java.util.Arrays;

// Moves the newest older versioned react directory (appDir + "vN...") to the new react path
// when the new path does not exist yet.
public final class ReactDirMigrator implements LoadFallback {
    public final String appDir;
    public final String reactPath;
    public final String version;
    public final BundleStore store;
    public final String density;

    public ReactDirMigrator(String appDir, String reactPath, String version, BundleStore store, float density) {
        this.appDir = appDir;
        this.reactPath = reactPath;
        this.version = version;
        this.store = store;
        this.density = ReactPush.getDensityName(density);
    }

    @Override
    public final void migrate() {
        ReactPush.logger.info("Checking if old react directory exists");
        String path = this.reactPath;
        String[] pathSplit = path.split("/");
        // A trailing "internal" segment is trimmed to its parent, so "/data/react/internal"
        // becomes "/data/react". The leading empty split element keeps the leading slash.
        if (pathSplit.length > 0 && pathSplit[pathSplit.length - 1].equals("internal")) {
            path = TextUtils.join("/", Arrays.copyOf(pathSplit, pathSplit.length - 1));
            ReactPush.logger.info(String.format("React path after splitting is %s", path));
        }

        // When c.e(path) returns true, nothing is created or renamed.
        if (c.e(path)) {
            ReactPush.logger.info(String.format("New React directory is already created: %s", path));
            return;
        }

        // This bound is used when the first segment has no leading "v". For "v5.2" it becomes 5,
        // so the loop checks appDir + "v4.2" down to appDir + "v0.2", keeping the other segments.
        int maxVersion = 7;
        String[] versionSplit = version.split("\\.");
        if (versionSplit.length > 0 && versionSplit[0].charAt(0) == 'v') {
            maxVersion = Integer.parseInt(versionSplit[0].substring(1));
        }

        File rawFile = new File(path);
        // The scan runs only if mkdirs creates the directory now. If the directory exists or
        // cannot be made, the method returns.
        if (rawFile.mkdirs()) {
            ReactPush.logger.info(String.format("Create directory: %s", path));
        } else {
            return;
        }

        for (int i = maxVersion - 1; i >= 0; i--) {
            versionSplit[0] = new StringBuilder().append('v').append(String.valueOf(i)).toString();

            ReactPush.logger.info(new StringBuilder("Checking if ").append(TextUtils.join(".", versionSplit)).append(" exists").toString());

            File folder = new File(appDir + TextUtils.join(".", versionSplit));
            if (folder.exists()) {
                ReactPush.logger.info(TextUtils.join(".", versionSplit) + " exists, renaming to " + path);
                if (folder.renameTo(new File(path))) {
                    ReactPush.logger.info(TextUtils.join(".", versionSplit) + " exists, successfully renamed to " + path);

                    // The drawable path is built from reactPath, not the trimmed path, by plain
                    // concatenation. The timestamp suffix makes each aside name distinct.
                    String realPath = reactPath.concat(new StringBuilder("drawable-").append(density).toString());
                    String sPath = new StringBuilder(realPath).append("-to-delete-").append(System.currentTimeMillis()).toString();

                    File f = new File(realPath);
                    File toDelete = new File(sPath);

                    if (f.exists()) {
                        f.renameTo(toDelete);
                        ReactPush.logger.info(new StringBuilder("Rename to ").append(toDelete.getPath()).toString());
                        ExecutorHelper.execute(new MultiTaskRunnable(sPath, toDelete, 0));
                    }
                    synchronized (BundleState.writeLock) {
                        // need to update all images
                        BundleState currentState = store.getState();
                        currentState.setNeedImageZipDownload(true);
                        store.saveState(currentState);
                    }
                }
                // The method returns after the first existing folder, even if renameTo failed, so
                // older versions are not tried.
                return;
            } else {
                ReactPush.logger.info(TextUtils.join(".", versionSplit) + " does not exist");
            }
        }
    }

}
