package androidx.appcompat;

import java.io.File;

/**
 * The app's debug-log sinks, and its file delete and rename helpers. The messages given to the
 * sinks were dropped when the app was built, so each call only marks where a log line stood.
 */
public class d {

    /** A debug line. */
    public static void P() {
    }

    /** An error line. */
    public static void F() {
    }

    /** An info line. */
    public static void B() {
    }

    /** A warning line. */
    public static void H() {
    }

    /** A verbose line. */
    public static void L() {
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left there. */
    public static boolean C(String path) {
        if (path == null) {
            return false;
        }
        return deleteTree(new File(path));
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Renames the file to newName in the same folder, replacing a file of that name; true when
     * the file now stands under the new name.
     */
    public static boolean R(File file, String newName) {
        if (file == null || newName == null || !file.exists()) {
            return false;
        }
        File target = new File(file.getParentFile(), newName);
        if (target.equals(file)) {
            return true;
        }
        if (target.exists() && !target.delete()) {
            return false;
        }
        return file.renameTo(target);
    }
}
