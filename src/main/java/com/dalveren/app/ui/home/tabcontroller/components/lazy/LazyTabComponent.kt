/*
 * Supplies a LazyTabCell as the cell and hands it createLazyCell as a lambda instead of calling
 * it, so subclasses build their real content in createLazyCell.
 */
package com.dalveren.app.ui.home.tabcontroller.components.lazy

import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.LazyTabCell
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent

abstract class LazyTabComponent<TabData>(
    activity: BaseActivity,
    tabData: TabData
) : TabComponent<TabData>(activity, tabData) {
    override fun createCell(): BaseTabCell = LazyTabCell(activity) { createLazyCell() }

    abstract fun createLazyCell(): BaseTabCell
}
