package com.dalveren.sz.picuploadsdk.report;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * String, numeric and flag keys are separate spaces that all start at 0. A key means something
 * only with the matching put and get pair.
 */
public final class ReportParams {

    // keys of the string values
    public static final int DEVICE_ID = 0;
    public static final int DEVICE_MODEL = 1;
    public static final int OS_VERSION = 2;
    public static final int CLIENT_VERSION = 3;
    public static final int CLIENT_IP = 4;
    public static final int COUNTRY = 5;
    public static final int UA = 6;
    public static final int SDK_VERSION = 7;
    public static final int AB_TEST = 8;

    // keys of the numeric values, ints are stored as long
    public static final int UID = 0;
    public static final int OS = 1;
    public static final int NETWORK = 2;
    public static final int TIMESTAMP = 3;
    public static final int ADJUST_TIMESTAMP = 4;
    public static final int SCENE_ID = 5;
    public static final int BIZ_ID = 6;
    /**
     * BIZ_PARAM is 25, outside the 0 to 6 run, which SparseArray stores without filling the gap.
     */
    public static final int BIZ_PARAM = 25;


    public SparseArray<String> stringValues;
    public SparseArray<Long> longValues;
    /** Flags, a third key space of their own. */
    public final SparseBooleanArray booleanValues = new SparseBooleanArray();


    public ReportParams() {
        stringValues = new SparseArray<>();
        longValues = new SparseArray<>();
        new SparseArray();
        new SparseArray();

    }

    /**
     * A missing numeric key reads as 0 and a missing string as "". getInt truncates the stored
     * long to int.
     */
    public final int getInt(int key) {
        return Long.valueOf(longValues.get(key, 0L)).intValue();

    }

    public final String getString(int key) {
        return stringValues.get(key, "");
    }

    public final void putBoolean(int key, boolean value) {
        booleanValues.put(key, value);
    }

    public final void putInt(int key, int value) {
        longValues.put(key, (long) value);
    }

    public final void putLong(int key, long value) {
        longValues.put(key, value);
    }

    public final void putString(int key, String value) {
        stringValues.put(key, value);
    }

}
