/*
 * Builds the ordered list of bottom-tab descriptors when constructed. A region check picks one of
 * two five-key lists. A switch then maps each key to a TabComponent2 subclass that carries its
 * BottomTab and, for most keys, an RnTabContent whose params string comes from the shared
 * TabConstants.tabParams. NativeHomeDynamicRefresher.nativeHomeEnabled is read during construction
 * and decides the variant used for home and scan. The result is stored in tabs in key order, and
 * any key without a case is dropped.
 */
package com.dalveren.app.ui.home.tabcontroller;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;
import com.dalveren.app.ui.home.tabcontroller.components.empty.EmptyTabComponent;
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabComponent;
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabComponent;
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabComponent2;
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabContent;
import com.ixbevo.merge_common.utils.EnvUtils;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class TabComponentList {
    /**
     * Holds the descriptors in display order once the constructor finishes; it is public and
     * non-final, so other code can replace it.
     */
    @NotNull
    public ArrayList<TabComponent2> tabs;

    /**
     * Reads the region checks and the native-home flag only once, so a later change to them takes
     * effect only in a new instance.
     */
    public TabComponentList() {
        Iterable items;
        // When either check is true, finance_circle comes second and there is no notification tab;
        // otherwise history is second and notification fourth. Example: with isMyRegion true the
        // order is home, finance_circle, scan, history, me.
        if (EnvUtils.isIdRegion() || EnvUtils.isMyRegion()) {
            items = CollectionsKt.listOf(new String[]{"home", "finance_circle", "scan", "history", "me"});
        }else {
            items = CollectionsKt.listOf(new String[]{"home", "history", "scan", "notification", "me"});
        }

        ArrayList<TabComponent2> container = new ArrayList<>();
        int index = 0;
        // items is a raw Iterable, so each entry is cast to String; a non-String entry would throw
        // ClassCastException.
        for (Object entry : items) {
            String item = (String) entry;
            TabComponent2 component2;
            switch (item) {
                case "home":
                    // With the flag on, home gets a NativeHomeTabComponent, which has no params
                    // string; otherwise execution continues to the RnTabComponent2 built below.
                    if (NativeHomeDynamicRefresher.nativeHomeEnabled) {
                        component2 = new NativeHomeTabComponent(item);
                        break;
                    }
                    // tabParams.toString() serialises the shared object at this moment, so each
                    // content holds its own string snapshot, e.g. {"is_tab":true}.
                    component2 = new RnTabComponent2(
                        item,
                        new RnTabContent("@shopee-rn/spp-entrance/HOME", TabConstants.tabParams.toString()),
                        BottomTab.HOME
                    );
                    break;

                case "history":
                    component2 = new RnTabComponent2(
                        item,
                        new RnTabContent("@shopee-rn/shopeepay/TRANSACTION_HISTORY_LIST", TabConstants.tabParams.toString()),
                        BottomTab.HISTORY
                    );
                    break;
                case "notification":
                    // When isIdRegion is false, the params become {"is_tab":true,"refer":"tab"};
                    // otherwise a NotificationTabComponent with the fixed key "notification" is
                    // used and no params are built.
                    if (!EnvUtils.isIdRegion()) {
                        // Adds the referrer to a copy of the shared tab params
                        JsonObject params = TabConstants.tabParams.deepCopy();
                        // addProperty replaces any existing "refer" value rather than adding a
                        // second one. The copy keeps refer=tab out of the shared params, so the
                        // ME tab and later lists do not carry it.
                        params.addProperty("refer", "tab");
                        component2 = new RnTabComponent2(
                            item,
                            new RnTabContent("@shopee-rn/shopeepay/NOTIFICATION", params.toString()),
                            BottomTab.NOTIFICATION
                        );
                    } else {
                        component2 = new NotificationTabComponent();
                    }
                    break;

                case "scan":
                    // With the flag on, scan becomes an EmptyTabComponent, a distinct subclass
                    // type from the plain TabComponent2 used otherwise; neither one carries a
                    // content config.
                    if (NativeHomeDynamicRefresher.nativeHomeEnabled) {
                        component2 = new EmptyTabComponent(item, BottomTab.SCAN);
                        break;
                    }
                    component2 = new TabComponent2(item, BottomTab.SCAN);
                    break;

                case "finance_circle":
                    component2 = new RnTabComponent2(
                            item,
                            new RnTabContent("@shopee-rn/finance-circle/HOME", TabConstants.tabParams.toString()),
                            BottomTab.FINANCE_CIRCLE
                    );
                    break;

                case "me":
                    component2 = new RnTabComponent2(
                        item,
                        new RnTabContent("@shopee-rn/shopeepay/ME", TabConstants.tabParams.toString()),
                        BottomTab.ME
                    );
                    break;

                // An unknown key yields null, which the check below skips, so the list can hold
                // fewer than five tabs.
                default:
                    component2 = null;
            }
            index++;

            if (component2 != null) {
                container.add(component2);
            }
        }
        this.tabs = container;
    }
}
