/*
 * Pairs a target object with an int so that one Runnable class can deliver one of several deferred
 * calls, with type choosing how target is cast and what i means. Type 0 reports i as load progress
 * to a BundleLoadListener. Type 1 reads the banner state of an ActionBoxBaseView for tab i. Any
 * other type scrolls a ReactViewPager to position i.
 */
package com.ixtefen.reactpush.v1.load;

import android.util.SparseArray;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixtefen.reactpush.v0.BundleLoadListener;
import com.dalveren.app.tracking.actionbox.NotifolderTabs;
import com.dalveren.app.ui.actionbox2.view.ActionBoxBaseView;
import com.dalveren.sz.bizcommon.rn.viewpage2.widget.ReactViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several deferred calls taking an int argument, selected by {@code type}.
 */
public final class SwitchRunnable implements Runnable {
    public final int i;
    public final Object target;
    public final int type;

    public SwitchRunnable(Object target, int i, int type) {
        this.type = type;
        this.target = target;
        this.i = i;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0:
                ((BundleLoadListener) this.target).onProgress(this.i);
                break;
            case 1:

                ActionBoxBaseView view = (ActionBoxBaseView) this.target;
                int tab_index = this.i;

                int bannerType = view.DEFAULT_BANNER_TYPE;
                // Only a visible container switches to the inactive-seller banner type, and
                // otherwise bannerType keeps DEFAULT_BANNER_TYPE and no JSON is built.
                boolean hasBannerView = (view.containerLayout.getVisibility() == View.VISIBLE);
                if (hasBannerView) {
                    bannerType = view.getInactiveSellerBannerType();
                    SparseArray<String> array = NotifolderTabs.tabTitles;
                    List<JsonObject> list = new ArrayList<>();

                    JsonObject obj = new JsonObject();
                    // SparseArray.get returns null for a key it lacks, so a tab_index missing from
                    // tabTags gives a null noti_tab value.
                    String tag = NotifolderTabs.tabTags.get(tab_index);
                    obj.addProperty("noti_tab", tag);
                    obj.addProperty("banner_type", bannerType);
                    list.add(obj);
                }
                break;
            // Every type other than 0 and 1 lands here, with i used as the pager position.
            default:
                ((ReactViewPager) this.target).scrollToPosition(this.i);
                break;
        }
    }
}
