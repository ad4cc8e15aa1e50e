package kotlin.collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Map builders called from Java (mapOf with pairs).
 */
public final class g0 {
    private g0() {
    }

    /**
     * A read-only map of the given pairs, in their order; a later pair with the same key wins.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> h(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>(pairs.length * 2);
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return java.util.Collections.unmodifiableMap(map);
    }
}
