/*
 * Process-wide state for two-way TLS auth. At construction it reads a persisted enabled flag that
 * defaults to true. When the flag is set, it builds a fixed set of hosts that need client
 * certificates, plus registries for key and trust managers per host. The Holder class creates the
 * single instance on first access. KeyManagerCheckInterceptor reads its fields to decide whether a
 * request may proceed. When disabled, the host set and both registries stay null and the setters
 * do nothing.
 */
package com.dalveren.app.network.keymanagers;

import android.os.Build;

import com.dalveren.app.application.ShopeeApplication;

import info.metadude.android.typedpreferences.BooleanPreference;

import java.util.HashSet;
import java.util.Objects;

import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.SetsKt;

public final class TwoWayAuthManager {

  public static final int defaultFlag;
  public final boolean enabled;
  /**
   * This field is null when disabled, so readers must check enabled first, as the interceptor
   * does.
   */
  public HashSet allowedHosts;
  public TrustManagerRegistry trustManagers;
  public KeyManagerRegistry keyManagers;
  public final BooleanPreference preferences;

  public static final class Holder {

    /**
     * The JVM initializes Holder only on first access and only once, so the constructor runs
     * lazily, a single time, with thread-safe publication.
     */
    public static final TwoWayAuthManager INSTANCE = new TwoWayAuthManager();
  }

  public TwoWayAuthManager() {
    BooleanPreference preference = new BooleanPreference(
        ShopeeApplication.openPreferences("two-way-auth-preferences"),
        "two-way-auth-enabled-key", true);
    this.preferences = preference;

    // The flag is read once and kept in a final field, so a later change to the preference has no
    // effect on this instance.
    boolean isEnabled = preference.get();
    this.enabled = isEnabled;
    if (!isEnabled) {
      return;
    }
    KeyManagerConstants constants = KeyManagerConstants.INSTANCE;
    HashSet hosts = SetsKt.hashSetOf(
        new String[]{"sdkapi-uat2.uat.finance-one.example", "sdkapi.finance-one.example",
            "sdktracking-uat1.uat.finance-one.example", "sdktracking.finance-one.example",
            "sdkapi-uat1.uat.finance-two.example", "sdkapi-uat2.uat.finance-two.example",
            "sdkapi.finance-two.example", "sdktracking-uat1.uat.finance-two.example",
            "sdktracking.finance-two.example"});
    this.allowedHosts = hosts;
    this.keyManagers = new KeyManagerRegistry();
    // API level picks the trust registry: ModernTrustManagerRegistry on 24 and above,
    // LegacyTrustManagerRegistry below.
    if (Build.VERSION.SDK_INT >= 24) {
      this.trustManagers = new ModernTrustManagerRegistry();
    } else {
      this.trustManagers = new LegacyTrustManagerRegistry();
    }
  }

  public final void setKeyManager(String host, X509KeyManager x509KeyManager) {
    KeyManagerConstants constants = KeyManagerConstants.INSTANCE;
    Objects.toString(x509KeyManager);
    if (this.enabled) {
      KeyManagerRegistry registry = this.keyManagers;
      if (registry != null) {
        // put replaces any manager already stored for the host, so the latest registration wins.
        X509KeyManager previous = registry.managers.put(host, x509KeyManager);
        registry.hashCode();
        registry.managers.size();
      }
    }
  }

  public final void setTrustManager(String host, X509TrustManager x509TrustManager) {
    KeyManagerConstants constants = KeyManagerConstants.INSTANCE;
    Objects.toString(x509TrustManager);
    if (this.enabled) {
      TrustManagerRegistry registry = this.trustManagers;
      if (registry != null) {
        registry.putTrustManager(host, x509TrustManager);
        registry.hashCode();
        registry.size();
      }
    }
  }

  static {
    defaultFlag = 0;
  }
}
