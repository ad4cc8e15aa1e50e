/*
 * Singleton that holds default values shared by the dynamic view code.
 */
package com.ixbevo.dynamic;

import org.jetbrains.annotations.NotNull;

public final class DynamicDefaults {
  @NotNull
  public static final DynamicDefaults INSTANCE = new DynamicDefaults();
  /**
   * Computed once, when the class loads, by passing 12.0F and false to k.
   */
  public static final int cornerRadius = androidx.constraintlayout.core.motion.utils.b_2.k(12.0F, false);
}
