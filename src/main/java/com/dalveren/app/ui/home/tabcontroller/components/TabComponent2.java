/*
 * Base tab descriptor pairing a string key with a BottomTab; both fields are public and non-final,
 * and subclasses add per-tab content such as a config.
 */
package com.dalveren.app.ui.home.tabcontroller.components;

import com.dalveren.app.ui.home.BottomTab;

import org.jetbrains.annotations.NotNull;

/**
 * Data classes representing one components in tab bar.
 *
 */
public class TabComponent2 {
    @NotNull
    public String key;

    @NotNull
    public BottomTab item;

    public TabComponent2(@NotNull String key, @NotNull BottomTab item) {
        super();
        this.key = key;
        this.item = item;
    }
}
