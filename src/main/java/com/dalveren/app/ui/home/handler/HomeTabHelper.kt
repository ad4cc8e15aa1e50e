package com.dalveren.app.ui.home.handler

import com.dalveren.app.ui.home.tabcontroller.TabController

/** The home view's access to its tabs: the same [TabController] the view selects tabs with. */
class HomeTabHelper(@JvmField val tabController: TabController)
