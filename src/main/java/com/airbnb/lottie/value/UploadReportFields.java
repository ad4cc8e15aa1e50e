package com.airbnb.lottie.value;

import android.util.SparseArray;

/**
 * The fields of one upload report, kept by field number until the report is built: putBoolean
 * puts a flag, putInt an int, putLong a long and putString a string. A later put under the same
 * number replaces the value.
 */
public final class UploadReportFields {
    public final SparseArray<Boolean> booleanValues = new SparseArray<>();
    public final SparseArray<Integer> intValues = new SparseArray<>();
    public final SparseArray<Long> longValues = new SparseArray<>();
    public final SparseArray<String> stringValues = new SparseArray<>();

    public final void putBoolean(int key, boolean value) {
        booleanValues.put(key, value);
    }

    public final void putInt(int key, int value) {
        intValues.put(key, value);
    }

    public final void putLong(int key, long value) {
        longValues.put(key, value);
    }

    public final void putString(int key, String value) {
        stringValues.put(key, value);
    }
}
