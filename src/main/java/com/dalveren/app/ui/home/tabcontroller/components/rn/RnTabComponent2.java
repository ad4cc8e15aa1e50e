/*
 * Descriptor that adds an RnTabContent config to the key and BottomTab; TabComponentList builds it
 * with a module string and the serialised tab params.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn;

import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

import org.jetbrains.annotations.NotNull;

/**
 * Data classes representing one components in tab bar.
 *
 */
public final class RnTabComponent2 extends TabComponent2 {
    @NotNull
    public RnTabContent config;

    public RnTabComponent2(@NotNull String key, @NotNull RnTabContent config, @NotNull BottomTab item) {
        super(key, item);
        this.config = config;
    }
}
