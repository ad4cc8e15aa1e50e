package com.ixbevo.basesdk.privacy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class PrivacyManager {
  @NotNull
  public static final PrivacyManager INSTANCE = new PrivacyManager();
  /**
   * Claimed by the first init; starts false, and AtomicBoolean lets threads read and set it without
   * locking.
   */
  @NotNull
  public static final AtomicBoolean isInit = new AtomicBoolean(false);
}
