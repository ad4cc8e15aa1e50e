/*
 * Holds the title and URL of a web tab.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web

data class WebTabContent(
    @JvmField val title: String,
    @JvmField val url: String
)
