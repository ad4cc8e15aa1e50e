package kotlin.collections;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * The empty read-only set (emptySet), as Java callers read it through {@link #a}.
 */
@SuppressWarnings("rawtypes")
public final class b0 extends AbstractSet {
    public static final b0 a = new b0();

    private b0() {
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
