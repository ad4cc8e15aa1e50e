/*
 * Maps each Region ordinal to the switch case numbers 1 to 3. The array is sized from values(), so
 * a new constant would map to 0 until it is set here.
 */
package com.ixbevo.tcp.env;

public final class RegionSwitchMap {
    // Ordinal lookup table for switches over Region.
    public static final int[] $SwitchMap$com$shopeepay$tcp$env$Region = new int[Region.values().length];

    static {
        $SwitchMap$com$shopeepay$tcp$env$Region[Region.TH.ordinal()] = 1;
        $SwitchMap$com$shopeepay$tcp$env$Region[Region.VN.ordinal()] = 2;
        $SwitchMap$com$shopeepay$tcp$env$Region[Region.MY.ordinal()] = 3;
    }
}
