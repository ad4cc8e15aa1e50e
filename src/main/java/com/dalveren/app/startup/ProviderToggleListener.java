/*
 * Listens on the network event bus for CCMS_TOGGLE_UPDATE. On each event it copies four remote
 * feature toggles into the private provider_config SharedPreferences, under the keys that
 * ProviderConfig.providersByToggle uses. The preference file is opened once and cached in
 * ProviderToggleHolder.prefs. register and unregister pass the same final eventListener, so
 * unregistering removes exactly the listener that was added.
 */
package com.dalveren.app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;

public final class ProviderToggleListener implements Registrable {

  public final ProviderToggleHolder owner;

  public ProviderToggleListener(ProviderToggleHolder owner) {
    this.owner = owner;
  }

  // Copies the provider feature toggles into SharedPreferences whenever they are updated.
  public final EventListener eventListener = new EventListener() {

    // Runs for every update event; the event object itself is not read.
    @Override
    public final void onEvent(com.ixtefen.android.appkit.eventbus.EventReceiver event) {

      Result.Companion companion = Result.Companion;
      Object valueOf;
      try {
        ShopeeApplication app = ShopeeApplication.getInstance();
        // Without an application instance nothing is written, and prefs stays as it was.
        if (app == null) {
          return;
        }

        // Opened on the first event only; later events reuse the cached instance.
        if (ProviderToggleHolder.prefs == null) {
          ProviderToggleHolder.prefs = ShopeeApplication.getInstance().getSharedPreferences("provider_config", Context.MODE_PRIVATE);
        }

        SharedPreferences prefs_ = ProviderToggleHolder.prefs;
        if (prefs_ != null) {
          // Each toggle uses its own editor and apply call, so the four writes are independent.
          // apply updates memory at once and saves to disk in the background.
          SharedPreferences.Editor editor = prefs_.edit();
          if (editor != null) {
            // The second argument is passed as the default: true here and for
            // facebook_provider_toggle, false for the two Firebase keys.
            boolean enabled = FeatureToggle2.isEnabledOrDefault("android_provider_management_multimedia_lateinit_enable", true);
            Unit editor_ = Unit.INSTANCE;
            SharedPreferences.Editor editor1 = editor.putBoolean("multimedia_provider_toggle", enabled);
            if (editor1 != null) {
              editor1.apply();
            }
          }
        }

        SharedPreferences prefs2 = ProviderToggleHolder.prefs;
        if (prefs2 != null) {
          SharedPreferences.Editor editor2 = prefs2.edit();
          if (editor2 != null) {
            boolean enabled2 = FeatureToggle2.isEnabledOrDefault("android_provider_management_facebook_lateinit_enable", true);
            Unit enabled2_ = Unit.INSTANCE;
            SharedPreferences.Editor editor3 = editor2.putBoolean("facebook_provider_toggle", enabled2);
            if (editor3 != null) {
              editor3.apply();
            }
          }
        }

        SharedPreferences prefs3 = ProviderToggleHolder.prefs;
        if (prefs3 != null) {
          SharedPreferences.Editor editor4 = prefs3.edit();
          if (editor4 != null) {
            boolean enabled3 = FeatureToggle2.isEnabledOrDefault("android_provider_management_firebaseperf_lateinit_enable", false);
            Unit enabled3_ = Unit.INSTANCE;
            SharedPreferences.Editor editor5 = editor4.putBoolean("firebase_perf_provider_toggle", enabled3);
            if (editor5 != null) {
              editor5.apply();
            }
          }
        }

        SharedPreferences prefs4 = ProviderToggleHolder.prefs;
        if (prefs4 != null) {
          SharedPreferences.Editor editor6 = prefs4.edit();
          if (editor6 != null) {
            boolean enabled4 = FeatureToggle2.isEnabledOrDefault("android_provider_management_firebaseinit_lateinit_enable", false);
            Unit enabled4_ = Unit.INSTANCE;
            SharedPreferences.Editor editor7 = editor6.putBoolean("firebase_init_provider_toggle", enabled4);
            if (editor7 != null) {
              editor7.apply();
              valueOf = Unit.INSTANCE;
            } else {
              valueOf = null;
            }
          } else {
            valueOf = null;
          }
        } else {
          valueOf = null;
        }
      } catch (Throwable throwable) {
        // Any throwable from the writes is wrapped as a failed Result here instead of reaching the
        // event bus. Writes already applied stay in place.
        Result.Companion companion6 = Result.Companion;
        valueOf = ResultKt.createFailure(throwable);
      }


    }

  };

  @Override
  public final void register() {
    // Called from ProviderToggleHolder's static initializer, so events arrive only after that
    // class has been loaded.
    EventBus.register("CCMS_TOGGLE_UPDATE", eventListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public final void unregister() {
    EventBus.unregister("CCMS_TOGGLE_UPDATE", eventListener, EventBus.BusType.NETWORK_BUS);
  }

}
