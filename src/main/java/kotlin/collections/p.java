package kotlin.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List builders called from Java (listOf with several elements).
 */
public final class p {
    private p() {
    }

    /**
     * A read-only list of the given elements, in order; empty when none are given.
     */
    @SafeVarargs
    public static <T> List<T> f(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    /**
     * A new mutable ArrayList of the given elements, in order (mutableListOf).
     */
    @SafeVarargs
    public static <T> ArrayList<T> g(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
