/*
 * Descriptor for the native home tab: it takes only the key, fixes the BottomTab to HOME in every
 * case, and carries no content config.
 */
package com.dalveren.app.ui.home.tabcontroller.components.native_home;

import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

import org.jetbrains.annotations.NotNull;

/**
 * Data classes representing one components in tab bar.
 *
 */
public final class NativeHomeTabComponent extends TabComponent2 {
    public NativeHomeTabComponent(@NotNull String key) {
        super(key, BottomTab.HOME);
    }
}
