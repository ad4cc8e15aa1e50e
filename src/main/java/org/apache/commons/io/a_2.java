package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

/**
 * File helpers (the program's shrunk copy of a file-utilities class).
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Deletes a directory with everything under it; throws IOException when something could not be
     * deleted.
     */
    public static void a(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    a(child);
                } else if (!child.delete() && child.exists()) {
                    throw new IOException("Unable to delete file: " + child);
                }
            }
        }
        if (!directory.delete() && directory.exists()) {
            throw new IOException("Unable to delete directory " + directory + ".");
        }
    }
}
