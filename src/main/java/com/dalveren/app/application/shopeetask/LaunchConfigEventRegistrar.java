/*
 * Connects AlphaLaunchConfig to the network event bus. register subscribes two handlers, one for
 * CCMS toggle updates and one for feature toggle updates, and each re-runs syncFeatureToggles so
 * stored launch flags follow the latest toggle values. AlphaLaunchConfig's constructor creates and
 * registers it. unregister must pass the same handler objects, which is why they are kept in final
 * fields.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Objects;

public final class LaunchConfigEventRegistrar implements Registrable {
  public final AlphaLaunchConfig config;
  public final EventHandler ccmsToggleHandler = new EventHandler() {
    @Override
    public void onEvent(EventReceiver event) {
      try {
        LaunchConfigEventRegistrar.this.config.syncFeatureToggles();
      } catch (Exception e) {
        // do nothing
      }
    }
  };
  public final EventHandler featureToggleHandler = new EventHandler() {
    @Override
    public void onEvent(EventReceiver event) {
      try {
        LaunchConfigEventRegistrar.this.config.syncFeatureToggles();
        // requireNonNull throws when getToggles returns null, and the catch below swallows it; the
        // sync has already run by then.
        Objects.requireNonNull(
            ShopeeApplication.getInstance().appComponent.featureToggleManager().getToggles());
      } catch (Exception e) {
        // do nothing
      }
    }
  };

  public LaunchConfigEventRegistrar(AlphaLaunchConfig config) {
    this.config = config;
  }

  @Override
  public void register() {
    EventBus.BusType busType;

    busType = EventBus.BusType.NETWORK_BUS;
    EventBus.register("CCMS_TOGGLE_UPDATE", ccmsToggleHandler, busType);
    EventBus.register("ON_FEATURE_TOGGLE_UPDATE", featureToggleHandler, busType);
  }

  @Override
  public void unregister() {
    EventBus.BusType busType;

    busType = EventBus.BusType.NETWORK_BUS;
    EventBus.unregister("CCMS_TOGGLE_UPDATE", ccmsToggleHandler, busType);
    EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", featureToggleHandler, busType);
  }
}
