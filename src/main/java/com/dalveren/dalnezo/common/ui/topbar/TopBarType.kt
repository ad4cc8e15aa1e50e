package com.dalveren.dalnezo.common.ui.topbar

/** Which title bar a screen uses: SIMPLE is the wallet's own layout, P_TOP the UI kit's bar. */
enum class TopBarType {
    SIMPLE,
    P_TOP
}
