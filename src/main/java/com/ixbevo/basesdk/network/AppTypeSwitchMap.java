/*
 * Lookup table from AppType ordinals to small case numbers, filled once when the class first
 * loads.
 */
package com.ixbevo.basesdk.network;

import com.ixbevo.basesdk.constant.AppType;

/** Ordinal mapping of AppType constants used by switch statements. */
public final class AppTypeSwitchMap {
  public static final int[] $SwitchMap$com$shopeepay$basesdk$constant$AppType;

  static {
    // The table is sized to every AppType constant, so any constant without an assignment below
    // keeps 0 and falls to a switch's default branch.
    int[] iArr = new int[AppType.values().length];
    // For example, the slot at PARTNER.ordinal() holds 1.
    iArr[AppType.PARTNER.ordinal()] = 1;
    iArr[AppType.SHOPEE.ordinal()] = 2;
    iArr[AppType.SHOPEE_LITE.ordinal()] = 3;
    iArr[AppType.SHOPEE_PAY.ordinal()] = 4;
    iArr[AppType.MITRA.ordinal()] = 5;
    iArr[AppType.SHOPEE_SELLER.ordinal()] = 6;
    $SwitchMap$com$shopeepay$basesdk$constant$AppType = iArr;
  }
}
