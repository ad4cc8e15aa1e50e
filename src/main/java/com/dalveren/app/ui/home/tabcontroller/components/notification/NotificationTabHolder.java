/*
 * Supplies the notification tab and sets up the action bar when it is selected. onSelected resets
 * the bar, titles it from the sp_notifications string resource through g.S, refreshes it and then
 * applies the action-bar theme, in that order.
 */
package com.dalveren.app.ui.home.tabcontroller.components.notification;

import androidx.appcompat.g;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.base.PageContainer;
import com.dalveren.app.ui.home.tabcontroller.components.lazy.LazyTabComponent;
import com.dalveren.app.util.theme.ThemeManager;

import org.jetbrains.annotations.NotNull;

/**
 * Notification tab: its cell, the NotificationTab, is built through createLazyCell.
 */
public final class NotificationTabHolder extends LazyTabComponent<NotificationTabComponent> {
    @Override
    @NotNull
    public final BaseTabCell createLazyCell() {
        // The tab builds its pages in its constructor, so nothing is left for onFinishInflate.
        return new NotificationTab(this.activity, null);
    }

    @Override
    public final void onSelected() {
        PageContainer container = this.activity.container;
        if (container != null) {
            // A fresh config with type 0 and empty text replaces whatever the previously selected
            // tab set, before the title is applied below.
            ActionBar.ActionBarConfig actionBarConfig = new ActionBar.ActionBarConfig();
            actionBarConfig.type = 0;
            actionBarConfig.text = "";
            container.updateActionBar(actionBarConfig);
        }

        // The three null checks on container are separate, so each step is skipped on its own when
        // it is null; the refresh step calls getActionBar again rather than reusing this result.
        if (container != null) {
            ActionBar actionBar = container.getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(g.S(com.beeasy.renreren.R.string.sp_notifications));
            }
        }

        if (container != null) {
            ActionBar actionBar2 = container.getActionBar();
            if (actionBar2 != null) {
                actionBar2.refresh();
            }
        }

        // Runs even when container is null, in which case null is passed to applyActionBarTheme.
        ThemeManager.getInstance().applyActionBarTheme(this.activity, container);
    }

    public NotificationTabHolder(@NotNull BaseActivity baseActivity, @NotNull NotificationTabComponent tabData) {
        super(baseActivity, tabData);
    }
}
