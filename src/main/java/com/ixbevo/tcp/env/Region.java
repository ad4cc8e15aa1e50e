/*
 * Lists the three markets, whose names match the environment classes' country codes.
 */
package com.ixbevo.tcp.env;

public enum  Region {
    TH,
    VN,
    MY
}
