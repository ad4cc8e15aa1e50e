package com.dalveren.app.ui.home

import com.dalveren.app.ui.home.bottom.BottomNavView

/**
 * Bottom bar clicks of the home view: the scan entry opens the scanner like the scan button,
 * any other entry selects its tab.
 */
class NavItemClickListener(private val homeView: HomeView2) : BottomNavView.OnNavItemClickListener {
    override fun onNavItemClick(position: Int) {
        val item = homeView.bottomNav.getItem(position)?.data ?: return
        if (item.isScanEntry) {
            homeView.onMiddleButtonClick()
        } else {
            homeView.tabPager.selectTab(position, false)
        }
    }
}
