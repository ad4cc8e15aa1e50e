package com.dalveren.app.ui.webview.indicator

/**
 * The loading indicators a web page container can show; each style keeps its own cached view.
 */
enum class IndicatorStyle {
    THREE_DOT_INDICATOR
}
