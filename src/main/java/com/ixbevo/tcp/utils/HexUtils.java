/*
 * Uppercase hex digit table, where an index from 0 to 15 gives its digit, so 10 gives 'A'.
 */
package com.ixbevo.tcp.utils;

public final class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

}
