package kotlin.collections;

import java.util.Collections;
import java.util.List;

/**
 * List builders called from Java (listOf with one element).
 */
public final class o {
    private o() {
    }

    /**
     * An immutable list holding only the given element.
     */
    public static <T> List<T> a(T element) {
        return Collections.singletonList(element);
    }
}
