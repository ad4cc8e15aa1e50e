/*
 * Holds fixed home tab settings computed once at class load: the buyer notification folders used
 * as tabs (the promotion folder first, then the payment updates folder) and the name of the
 * default tab.
 */
package com.dalveren.app.util.client;

import com.dalveren.app.application.ShopeeApplication;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class HomeTabConfig {
    @NotNull
    public static final List<com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder> buyerTabs = CollectionsKt.listOf(new com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder[]{com.dalveren.app.ui.actionbox2.notifolder.buyer.PromotionNotifFolder.INSTANCE, com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeePayUpdatesNotifFolder.INSTANCE});
    @NotNull
    public static final String defaultTab;
    @NotNull
    public static final com.dalveren.app.util.client.HomeTabConfig INSTANCE = new com.dalveren.app.util.client.HomeTabConfig();

    static {
        String str;
        // The boolean lives under the "spp_app_config" namespace with true passed as the fallback
        // argument. The default tab is "home" when it reads true, otherwise "me".
        if (ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_app_config", "redirect_apprl_default_tab_is_home", true)) {
            str = "home";
        } else {
            str = "me";
        }
        defaultTab = str;
    }
}
