/*
 * Supplies a tab whose cell comes from ErrorTabViewImpl.build with the activity, while onSelected
 * hides the container's action bar. Any TabComponent2 can back it, since it reads nothing from the
 * descriptor.
 */
package com.dalveren.app.ui.home.tabcontroller.components.error;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.home.error.ErrorTabViewImpl;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

import org.jetbrains.annotations.NotNull;

public final class ErrorTabHolder extends TabComponent<TabComponent2> {
    @Override
    @NotNull
    public final BaseTabCell createCell() {
        return ErrorTabViewImpl.build(this.activity);
    }

    @Override
    public final void onSelected() {
        this.activity.container.hideActionBar();
    }

    public ErrorTabHolder(@NotNull BaseActivity baseActivity, @NotNull TabComponent2 tabData) {
        super(baseActivity, tabData);
    }
}
