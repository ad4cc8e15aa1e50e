package com.dalveren.app.ui.base

import android.view.View

/**
 * The optional header and footer rows of a list adapter (see ExpandableActionAdapter.headerView
 * and footerView).
 */
class RecyclerHeaderFooter {

    /** One header or footer row: the view shown in that row. */
    class Item(@JvmField val view: View)
}
