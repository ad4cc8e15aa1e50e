/*
 * Declares one non-null fingerprint string for the native home page.
 */
package com.ixbevo.merge_common.services;

import org.jetbrains.annotations.NotNull;

public interface NativeHomePage {
    @NotNull
    String getFingerPrint();
}
