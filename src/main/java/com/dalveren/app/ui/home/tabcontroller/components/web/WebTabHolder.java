/*
 * Supplies a tab from a WebTabComponent. createCell builds a WebTabView from the activity, the
 * descriptor key and config.url. onSelected resets the action bar to type 0 with empty text,
 * titles it with config.title, refreshes it and then applies the action-bar theme. The selection
 * steps match NotificationTabHolder except for where the title comes from.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.base.PageContainer;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.util.theme.ThemeManager;

import org.jetbrains.annotations.NotNull;

public final class WebTabHolder extends TabComponent<WebTabComponent> {
    @Override
    @NotNull
    public final BaseTabCell createCell() {
        // The config is read on each call, so a replaced config or url shows up in the next cell
        // built.
        WebTabContent config = ((WebTabComponent) this.tabData).config;
        BaseActivity activity = this.activity;
        String key = ((WebTabComponent) this.tabData).key;
        return new WebTabView(activity, key, config.url);
    }

    @Override
    public final void onSelected() {
        PageContainer container = this.activity.container;
        if (container != null) {
            ActionBar.ActionBarConfig actionBarConfig = new ActionBar.ActionBarConfig();
            actionBarConfig.type = 0;
            actionBarConfig.text = "";
            container.updateActionBar(actionBarConfig);
        }

        if (container != null) {
            ActionBar actionBar = container.getActionBar();
            if (actionBar != null) {
                // The title is read from the config at selection time, not stored when the holder
                // is constructed.
                actionBar.setTitle(((WebTabComponent) this.tabData).config.title);
            }
        }

        if (container != null) {
            ActionBar actionBar2 = container.getActionBar();
            if (actionBar2 != null) {
                actionBar2.refresh();
            }
        }

        ThemeManager.getInstance().applyActionBarTheme(this.activity, container);
    }

    public WebTabHolder(@NotNull BaseActivity baseActivity, @NotNull WebTabComponent tabData) {
        super(baseActivity, tabData);
    }
}
