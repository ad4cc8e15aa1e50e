package com.dalveren.app.ui.home

import android.content.Context
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.ixtefen.android.uikit.tab.core.TabAdapter

/**
 * The home pager's tabs: one per tab view of the [TabController], each page being that tab's cell.
 * It also answers which React root a tab shows and keeps the sub tab the "me" tab should open.
 */
class HomePagerAdapter(@JvmField val tabController: TabController) : TabAdapter() {

    /** A tab page with sub tabs of its own, such as the "me" page. */
    interface SubTabHost {
        fun setSubIndex(index: Int)
    }

    /** The sub tab the "me" tab opens; applied when its page is created and on each change. */
    @JvmField
    var meSubTabIndex = 0

    override fun getTabCount(): Int = tabController.tabViews.size

    override fun createCell(context: Context, position: Int): BaseTabCell {
        val cell = tabController.getTabCell(position)
            ?: throw IndexOutOfBoundsException("no tab at $position")
        if (position == tabController.indexOfTab(ME_TAB) && cell is SubTabHost) {
            cell.setSubIndex(meSubTabIndex)
        }
        return cell
    }

    /** The React root tag the tab at this index shows, or 0 when it shows none. */
    fun reactTagAt(index: Int): Int {
        val cell = tabController.getTabCell(index)
        return when {
            cell is ReactTabView -> cell.reactTag
            cell is LazyTabCell && cell.hasReactInnerView() -> (cell.innerView as ReactTabView).reactTag
            else -> 0
        }
    }

    /** The "me" tab's page when it has sub tabs, or null. */
    fun meTabView(): SubTabHost? =
        tabController.getTabCell(tabController.indexOfTab(ME_TAB)) as? SubTabHost

    companion object {
        const val ME_TAB = "me"
    }
}
