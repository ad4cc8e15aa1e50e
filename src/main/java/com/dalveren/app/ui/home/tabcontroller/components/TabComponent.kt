/*
 * Pairs an activity and tab data with a cell that subclasses build in createCell, which runs once,
 * on the first read of cell.
 */
package com.dalveren.app.ui.home.tabcontroller.components

import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.dalveren.app.ui.base.BaseActivity

abstract class TabComponent<TabData>(
    @JvmField val activity: BaseActivity,
    @JvmField val tabData: TabData
) {
    val cell: BaseTabCell by lazy {
        createCell()
    }

    abstract fun createCell(): BaseTabCell

    abstract fun onSelected()
}
