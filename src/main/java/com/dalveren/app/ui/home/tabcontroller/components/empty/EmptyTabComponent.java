/*
 * Descriptor subclass adding no fields; TabComponentList uses it for the scan tab when native home
 * is enabled, so its type alone marks that case.
 */
package com.dalveren.app.ui.home.tabcontroller.components.empty;

import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

import org.jetbrains.annotations.NotNull;

/**
 * Data classes representing one components in tab bar.
 *
 */
public final class EmptyTabComponent extends TabComponent2 {
    public EmptyTabComponent(@NotNull String key, @NotNull BottomTab item) {
        super(key, item);
    }
}
