package com.dalveren.app.ui.filepreview

/** The look of the file preview's action bar: [style] is the bar's style (0, its plain one). */
class ActionBarStyle(@JvmField val style: Int = 0)
