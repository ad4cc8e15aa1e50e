/*
 * Loading this class creates the single instance and a ProviderToggleListener and registers that
 * listener, so toggle updates are copied from then on. prefs starts null and is filled lazily by
 * the listener.
 */
package com.dalveren.app.startup;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the listener that stores the provider toggles in SharedPreferences.
 */
public final class ProviderToggleHolder {

  @NotNull
  public static final ProviderToggleHolder INSTANCE;
  @NotNull
  public static final ProviderToggleListener toggleListener;
  public static SharedPreferences prefs;

  static {
    ProviderToggleHolder providerConfigurationListener = new ProviderToggleHolder();
    INSTANCE = providerConfigurationListener;
    toggleListener = new ProviderToggleListener(providerConfigurationListener);
    toggleListener.register();
  }

  private ProviderToggleHolder() {
  }

}
