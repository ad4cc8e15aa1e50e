package com.dalveren.app.ui.home.tabcontroller.components

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.spp.bottomtab.model.AppNaviBarEntry
import com.dalveren.app.ui.home.BottomTab

// The tab key is taken from the entry key.
fun AppNaviBarEntry.toTabComponent(): TabComponent2 = TabComponent2(entryKey, toTabItem())

/**
 * Turns a server navigation entry into a BottomTab. The title is looked up in the entry's
 * title map by the current app language.
 */
fun AppNaviBarEntry.toTabItem(): BottomTab {
    val tab = BottomTab(
        entryKey,
        redirectUrl,
        0,
        titleMap[ShopeeApplication.getInstance().appComponent!!.miscUtil().currentLocaleKey()] as String?,
        0,
        unselectedIcon,
        0,
        selectedIcon
    )
    // Marks the tab as built from a server entry, not from a fixed BottomTab constant.
    tab.isDynamic = true
    return tab
}
