package com.dalveren.dalnezo.common.ui.model

/** A request from a view model to move to another screen, posted on its navigation live data. */
class NavigationEvent
