package kotlin.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared empty list (emptyList() as Java sees it): holds no element and cannot be changed.
 * Raw, so that it stands for a list of any element type, as List&lt;Nothing&gt; does in Kotlin.
 */
@SuppressWarnings("rawtypes")
public final class z extends AbstractList implements RandomAccess, Serializable {
    public static final z a_5 = new z();

    private z() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
