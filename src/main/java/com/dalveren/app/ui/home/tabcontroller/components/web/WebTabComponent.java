/*
 * Descriptor that adds a WebTabContent config to the key and BottomTab; WebTabHolder reads its url
 * for the cell and its title for the action bar.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web;

import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

import org.jetbrains.annotations.NotNull;

/**
 * Data classes representing one components in tab bar.
 *
 */
public final class WebTabComponent extends TabComponent2 {
    @NotNull
    public WebTabContent config;

    public WebTabComponent(@NotNull String key, @NotNull WebTabContent config, @NotNull BottomTab item) {
        super(key, item);
        this.config = config;
    }
}
