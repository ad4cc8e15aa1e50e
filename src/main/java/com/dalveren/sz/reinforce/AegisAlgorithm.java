package com.dalveren.sz.reinforce;

/**
 * Algorithms of the native Aegis library; the ordinal is the id handed to it. The B64 kinds give
 * text output, the others bytes that Aegis turns into hex.
 */
public enum AegisAlgorithm {
    AEGIS_B64,
    AEGIS_AES_CBC_B64,
    AEGIS_IV_AES_CBC_B64
}
