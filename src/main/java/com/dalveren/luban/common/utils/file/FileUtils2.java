/*
 * File-system helpers for copying, deleting and renaming files and directories. Each helper
 * reports success as a boolean instead of throwing on I/O errors. copyDirectory first clears the
 * target and then recurses through itself and copyFile. copyFile notifies a FileCopyListener
 * before it overwrites, makes the parent directory with ensureDirectory, and streams the bytes
 * through writeStreamToFile. Deletion recurses through deleteDirectory, and deleteFile picks
 * either that or deleteFileIfExists depending on the path.
 */
package com.dalveren.luban.common.utils.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public final class FileUtils2 {

    static {
        System.getProperty("line.separator");
        new Random();
    }

    /**
     * Returns false when the target is null, when the source is not an existing directory, or when
     * the target lies inside the source or equals it. That last test compares paths with a
     * trailing separator added, so a source /a/b rejects /a/b/c but allows /a/bc.
     */
    public static boolean copyDirectory(File file, File file2, FileCopyListener onDeleteListener) {
        if (null == file2 ||
                (file2.getPath() + File.separator).startsWith(file.getPath() + File.separator) ||
                !file.exists() ||
                !file.isDirectory()) {
            return false;
        }
        boolean deleteSucceeded = true;
        if (file2.exists()) {
            // clear the target directory's contents, keeping the directory itself
            if (file2.isDirectory()) {
                File[] children = file2.listFiles();
                if (null != children && 0 != children.length) {
                    for (File child : children) {
                        // A child counts as a failure if it is a file that won't delete or a
                        // directory that deleteDirectory can't remove. Entries that are neither
                        // files nor directories are left in place.
                        if (child.isFile() ? !child.delete() : child.isDirectory() && !deleteDirectory(child)) {
                            deleteSucceeded = false;
                            break;
                        }
                    }
                }
            } else {
                // An existing target that is a plain file is never replaced, so the copy fails.
                deleteSucceeded = false;
            }
        }
        // ensureDirectory also creates the target, with any missing parents, when it did not
        // exist.
        if (!deleteSucceeded || !ensureDirectory(file2)) {
            return false;
        }
        // Each child is copied under the same name beneath the target. The first failure stops the
        // walk and leaves whatever was already copied.
        for (File file3 : file.listFiles()) {
            File file4 = new File(file2.getPath() + File.separator + file3.getName());
            if (file3.isFile()) {
                if (!copyFile(file3, file4, onDeleteListener)) {
                    return false;
                }
            } else if (file3.isDirectory() && !copyDirectory(file3, file4, onDeleteListener)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fails when the source and target are equal, when the source is not an existing regular file,
     * when an existing target can't be deleted, or when its parent can't be made.
     */
    public static boolean copyFile(File file, File to, FileCopyListener listener) {
        if (file.equals(to)) {
            return false;
        }
        if (file.exists() && file.isFile()) {
            if (to.exists()) {
                // The listener is told before the delete, so it is notified even if the delete
                // then fails.
                listener.onOverwrite();
                if (!to.delete()) {
                    return false;
                }
            }
            // A target with no parent path, such as a bare file name, yields null here, so
            // ensureDirectory returns false and the copy fails.
            if (!ensureDirectory(to.getParentFile())) {
                return false;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException ignored) {
                return false;
            }
            // writeStreamToFile closes the input stream it is given, so no further cleanup is
            // needed here.
            return writeStreamToFile(to, fileInputStream);
        }
        return false;
    }

    /**
     * Null gives false. A directory is removed recursively, and a missing file counts as already
     * deleted.
     */
    public static boolean deleteFile(File file) {
        if (null == file) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        return deleteFileIfExists(file);
    }

    /**
     * Removes the tree depth first. A missing path counts as success, while an existing path that
     * is not a directory fails. The first child that can't be removed stops the walk and leaves
     * the remaining children in place.
     */
    public static boolean deleteDirectory(File file) {
        if (null == file) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (null != listFiles && 0 != listFiles.length) {
                for (File file2 : listFiles) {
                    if (file2.isFile()) {
                        if (!file2.delete()) {
                            return false;
                        }
                    } else if (file2.isDirectory() && !deleteDirectory(file2)) {
                        return false;
                    }
                }
            }
            // Deleted last, because File.delete removes a directory only when it is empty.
            return file.delete();
        }
        return false;
    }

    /**
     * Null, empty and all-whitespace strings all count as blank.
     */
    public static boolean isBlank(String str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Renames within the same parent directory. Asking for the current name succeeds without
     * touching the disk, and a name that is already taken fails instead of overwriting.
     */
    public static boolean renameFile(File file, String str) {
        if (!file.exists() || isBlank(str)) {
            return false;
        }
        if (str.equals(file.getName())) {
            return true;
        }
        File file2 = new File(file.getParent() + File.separator + str);
        if (!file2.exists() && file.renameTo(file2)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the stream into the file in 8192-byte chunks, creating the file or truncating an
     * existing one. The input stream is closed on every path. Any IOException gives false, and any
     * other throwable is rethrown after both streams are closed.
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                // Only -1 marks the end of the stream. A read that returns 0 bytes just loops
                // again.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {}
            // Null here means the FileOutputStream could not be opened, so there is nothing to
            // close.
            if (null == outputStream) {
                return false;
            }
            try {
                outputStream.close();
                return false;
            } catch (IOException ignored2) {
                return false;
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (IOException ignored3) {}
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException ignored4) {
                }
            }
            throw th;
        }
        try {
            inputStream.close();
        } catch (IOException ignored6) {}
        // Closing flushes the last buffered chunk, so a failure when closing reports failure.
        try {
            outputStream.close();
            return true;
        } catch (IOException ignored5) {
            return false;
        }
    }

    /**
     * True when the path already is a directory or when mkdirs creates it along with any missing
     * parents. An existing plain file at the path gives false.
     */
    public static boolean ensureDirectory(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean deleteFileIfExists(File file) {
        // A missing file counts as success. An existing directory is never removed here and gives
        // false.
        return null != file && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Notified by copyFile just before an existing target is deleted so it can be overwritten.
     */
    public interface FileCopyListener {

        void onOverwrite();
    }
}
