package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set builders called from Java (hashSetOf and setOf with several elements).
 */
public final class l0 {
    private l0() {
    }

    /** A new HashSet of the given elements (hashSetOf). */
    @SafeVarargs
    public static <T> HashSet<T> b(T... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }

    /** A read-only set of the given elements, in their order (setOf). */
    @SafeVarargs
    public static <T> Set<T> c(T... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
