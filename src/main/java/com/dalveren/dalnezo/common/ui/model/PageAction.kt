package com.dalveren.dalnezo.common.ui.model

/** What a screen's view model asks its page to do. */
enum class PageAction {
    ACTIVITY_FINISH
}
