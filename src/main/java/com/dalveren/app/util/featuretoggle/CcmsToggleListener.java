/*
 * Handles a module update callback by telling SettingConfigStore a toggle response arrived,
 * copying the composite_key_and_trust_manager toggle (default false) into the preference held by
 * the TwoWayAuthManager holder instance, and then posting CCMS_TOGGLE_UPDATE on the network event
 * bus.
 */
package com.dalveren.app.util.featuretoggle;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ccms.CcmsModuleListener;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.keymanagers.TwoWayAuthManager;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class CcmsToggleListener implements CcmsModuleListener {

    @Override
    public final void onModuleUpdate(@NotNull String str, @NotNull List<String> list) {
        Objects.toString(list);
        SettingConfigStore.onFeatureToggleResponse();
        int i = TwoWayAuthManager.defaultFlag;
        TwoWayAuthManager companion = TwoWayAuthManager.Holder.INSTANCE;
        // Throws NullPointerException if the holder instance is null, before any preference is
        // written.
        Objects.requireNonNull(companion);
        boolean isEnabled = FeatureToggle2.isEnabledOrDefault("composite_key_and_trust_manager", false);
        companion.preferences.set(isEnabled);
        // Posted last so receivers of the event see the preference already updated.
        ShopeeApplication.getInstance().appComponent.networkEventBus().postEvent("CCMS_TOGGLE_UPDATE", new EventReceiver());
    }
}
