/*
 * Pairs a TabComponent2 descriptor with the activity to supply a tab that reads nothing from the
 * descriptor. Each createCell call returns a new EmptyTabCell, and onSelected hides the
 * container's action bar.
 */
package com.dalveren.app.ui.home.tabcontroller.components.empty;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

import org.jetbrains.annotations.NotNull;

public final class EmptyTabHolder extends TabComponent<TabComponent2> {
    @Override
    @NotNull
    public final BaseTabCell createCell() {
        return new EmptyTabCell(this.activity);
    }

    @Override
    public final void onSelected() {
        this.activity.container.hideActionBar();
    }

    public EmptyTabHolder(@NotNull BaseActivity baseActivity, @NotNull TabComponent2 tabData) {
        super(baseActivity, tabData);
    }
}
