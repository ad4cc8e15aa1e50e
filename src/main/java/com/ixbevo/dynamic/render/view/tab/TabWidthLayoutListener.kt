/*
 * Runs after the tab layout's global layout pass. It measures each tab's TextView and, if the tabs
 * together are wider than the ViewPager minus the indicator margins and twice the active padding,
 * narrows the tabs wider than the average. Each measured or adjusted width is stored in
 * tabView.tabWidthMap under the tab's text. Tabs whose custom view is not a TextView are skipped
 * in every pass.
 */
package com.ixbevo.dynamic.render.view.tab

import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.constraintlayout.core.motion.utils.b_2
import com.google.gson.JsonObject
import com.ixbevo.dynamo.log.DynamoLog

class TabWidthLayoutListener(private val tabView: DUTabView, private val tabItems: List<JsonObject>) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val vpWidth = tabView.viewPager.width
        // 可用宽度：ViewPager宽度减去指示器左右边距，再减去两倍的激活内边距
        var availableWidth =
            vpWidth - b_2.l(tabView.tabStyle.margin?.left ?: 0) - b_2.l(tabView.tabStyle.margin?.right ?: 0) - tabView.tabStyle.activePadding * 2
        // Integer division: for example, 900 available over 3 tabs gives a mean of 300.
        val meanTabWidth = availableWidth / tabItems.size
        var currentTotalWith = 0
        tabItems.forEachIndexed { index, _ ->
            (tabView.tabLayout.getTabAt(index)?.customView as? TextView)?.let {
                currentTotalWith += it.width
                // The map is keyed by label text, so tabs with the same text overwrite each
                // other's entry.
                tabView.tabWidthMap[it.text.toString()] = it.width
            }
        }
        val message = "tabLayout onGlobalLayout cal vpWidth: $vpWidth, meanTabWidth: $meanTabWidth, currentTotalWith: $currentTotalWith"
        DynamoLog.logger?.d("SPPDynamicSDK_DUTabView", message)
        // 小于view pager width的时候平均体现，没必要再重算
        if (currentTotalWith > availableWidth) {
            // 需要进行标准化
            var adjustTabCount = 0
            tabItems.forEachIndexed { index, _ ->
                (tabView.tabLayout.getTabAt(index)?.customView as? TextView)?.let {
                    // Narrow tabs keep their width, and that width is taken out of the budget. For
                    // example, widths 200, 400 and 500 against 900 leave 700 for the two wider
                    // tabs.
                    if (it.width <= meanTabWidth) {
                        availableWidth -= it.width
                    } else {
                        adjustTabCount += 1
                    }
                }
            }
            // 将剩余宽度平均分给宽度超过平均值的tab
            if (adjustTabCount > 0) {
                val adjustTabWidth = availableWidth / adjustTabCount
                tabItems.forEachIndexed { index, _ ->
                    (tabView.tabLayout.getTabAt(index)?.customView as? TextView)?.let {
                        if (it.width > meanTabWidth) {
                            // In that example each wider tab becomes 350, so the tabs sum to the
                            // available width, less any integer remainder.
                            it.layoutParams.width = adjustTabWidth
                            tabView.tabWidthMap[it.text.toString()] = adjustTabWidth
                            it.requestLayout()
                        }
                    }
                }
            }
        }
        // Removing the listener makes it run once; otherwise the requestLayout calls above would
        // trigger it again.
        tabView.tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
