package kotlin.collections;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

/**
 * Map builder called from Java (mapOf with one pair).
 */
public final class f0 {
    private f0() {
    }

    /**
     * A read-only map holding just the given pair.
     */
    public static <K, V> Map<K, V> b(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
