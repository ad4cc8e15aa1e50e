package kotlin.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers called from Java (toList).
 */
public final class l {
    private l() {
    }

    /** A new list of the array's elements, in order (toList). */
    public static <T> List<T> F(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
