package com.dalveren.app.ui.home.tabcontroller.components;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.spp.bottomtab.model.AppNaviBarEntry;
import com.dalveren.app.ui.home.BottomTab;

import org.jetbrains.annotations.NotNull;

public final class TabComponentsKt {
    @NotNull
    public static final TabComponent2 toTabComponent(@NotNull AppNaviBarEntry $receiver) {
        // The tab key is taken from the entry key.
        return new TabComponent2($receiver.getEntryKey(), toTabItem($receiver));
    }

    /**
     * Turns a server navigation entry into a BottomTab. The title is looked up in the entry's
     * title map by the current app language.
     */
    public static final BottomTab toTabItem(AppNaviBarEntry appNaviBarEntry) {
        BottomTab tab = new BottomTab(
            appNaviBarEntry.getEntryKey(),
            appNaviBarEntry.getRedirectUrl(),
            0,
            (String) appNaviBarEntry.getTitleMap().get(ShopeeApplication.getInstance().appComponent.languageManager().getLanguage()),
            0,
            appNaviBarEntry.getUnselectedIcon(),
            0,
            appNaviBarEntry.getSelectedIcon()
        );
        // Marks the tab as built from a server entry, not from a fixed BottomTab constant.
        tab.isDynamic = true;
        return tab;
    }
}
