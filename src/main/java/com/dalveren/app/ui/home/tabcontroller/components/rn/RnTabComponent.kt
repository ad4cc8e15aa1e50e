/*
 * Builds a React tab: selecting it hides the activity container's action bar, if there is a
 * container, and applies the theme for the tab's key, while the deferred cell is a ReactTabView
 * made from the config's module name and props.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.components.lazy.LazyTabComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.theme.ThemeManager

class RnTabComponent(
    activity: BaseActivity,
    tabData: RnTabComponent2
) : LazyTabComponent<RnTabComponent2>(activity, tabData) {
    override fun onSelected() {
        activity.container?.hideActionBar()
        ThemeManager.getInstance().applyTabTheme(activity, tabData.key)
    }

    override fun createLazyCell(): BaseTabCell {
        val tabContent = tabData.config

        // Both casts throw unless the activity is a ComponentProvider whose component is a
        // ReactTabView.Injector.
        val injector = (activity  as ComponentProvider).getComponent()

        return ReactTabView(
            activity,
            tabContent.rnModuleName,
            tabContent.props,
            injector as ReactTabView.Injector
        )
    }
}
