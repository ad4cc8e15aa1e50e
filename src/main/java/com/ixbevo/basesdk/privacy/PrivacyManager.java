package com.ixbevo.basesdk.privacy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class PrivacyManager {
  @NotNull
  public static final PrivacyManager INSTANCE = null;
  /**
   * Starts false; AtomicBoolean lets threads read and set it without locking.
   */
  @NotNull
  public static final AtomicBoolean consentGiven = new AtomicBoolean(false);
}
