/*
 * Maps integer result codes to short message texts, with 0 mapped to an empty string.
 */
package com.dalveren.sz.endpoint.endpointservice.consant;

import java.util.HashMap;

public final class ErrorMessages {
    /**
     * Codes not listed here give null from get.
     */
    public static final HashMap MESSAGES = new HashMap();

    static {
        MESSAGES.put(Integer.valueOf(0), "");
        MESSAGES.put(Integer.valueOf(-100), "img id invalid");
        MESSAGES.put(Integer.valueOf(-101), "img schedule disable");
        MESSAGES.put(Integer.valueOf(-102), "endpoint domain invalid");
        MESSAGES.put(Integer.valueOf(-103), "other error");
    }
}
