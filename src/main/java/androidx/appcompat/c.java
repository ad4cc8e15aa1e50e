package androidx.appcompat;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared helpers of the program: thread-safe lists and a file-exists check.
 */
public final class c {
    private c() {
    }

    /**
     * A new empty list that may be read and changed from several threads.
     */
    public static <T> List<T> d() {
        return new CopyOnWriteArrayList<>();
    }

    /**
     * Whether a file exists at the path; false for a null or empty path.
     */
    public static boolean e(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
