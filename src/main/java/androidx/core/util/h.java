package androidx.core.util;

/** Supplies a value each time it is asked. */
public interface h<T> {
    T get();
}
