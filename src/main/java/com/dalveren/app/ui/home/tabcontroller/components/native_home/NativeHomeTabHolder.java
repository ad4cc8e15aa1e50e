/*
 * Supplies the home tab backed by a NativeHomeTabComponent. createCell builds a NativeHomeView for
 * the activity, and onSelected hides the action bar, then applies the tab theme chosen by the
 * descriptor's key.
 */
package com.dalveren.app.ui.home.tabcontroller.components.native_home;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.base.PageContainer;
import com.dalveren.app.ui.home.native_home.page.NativeHomeView;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent;
import com.dalveren.app.util.theme.ThemeManager;

import org.jetbrains.annotations.NotNull;

public final class NativeHomeTabHolder extends TabComponent<NativeHomeTabComponent> {
    @Override
    @NotNull
    public final BaseTabCell createCell() {
        return new NativeHomeView(this.activity);
    }

    @Override
    public final void onSelected() {
        PageContainer container = this.activity.container;
        // The container may be null, and the theme is still applied in that case, since that call
        // sits outside this check.
        if (container != null) {
            container.hideActionBar();
        }
        // tabData is cast back to NativeHomeTabComponent to read its key, e.g. "home" as set by
        // TabComponentList.
        ThemeManager.getInstance().applyTabTheme(this.activity, ((NativeHomeTabComponent) this.tabData).key);
    }

    public NativeHomeTabHolder(@NotNull BaseActivity baseActivity, @NotNull NativeHomeTabComponent tabData) {
        super(baseActivity, tabData);
    }
}
