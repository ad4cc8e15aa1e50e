package com.dalveren.shpssdk.device;

/** Turns values into the strings that go into report fields. */
public class JsonUtils {

    /** A null sequence gives "". */
    public static String charSequenceToString(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    /** A null value gives "". */
    public static String toStringOrDefault(Object value) {
        return value == null ? "" : value.toString();
    }
}
