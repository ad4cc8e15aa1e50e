package com.airbnb.lottie.value;

import android.util.SparseArray;

/**
 * The fields of one upload report, kept by field number until the report is built: e puts a
 * flag, f an int, g a long and h a string. A later put under the same number replaces the value.
 */
public final class c {
    public final SparseArray<Boolean> booleanValues = new SparseArray<>();
    public final SparseArray<Integer> intValues = new SparseArray<>();
    public final SparseArray<Long> longValues = new SparseArray<>();
    public final SparseArray<String> stringValues = new SparseArray<>();

    public final void e(int key, boolean value) {
        booleanValues.put(key, value);
    }

    public final void f(int key, int value) {
        intValues.put(key, value);
    }

    public final void g(int key, long value) {
        longValues.put(key, value);
    }

    public final void h(int key, String value) {
        stringValues.put(key, value);
    }
}
