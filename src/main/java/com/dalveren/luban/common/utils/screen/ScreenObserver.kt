package com.dalveren.luban.common.utils.screen

/** What ScreenObserverRegistry keeps: an observer of the screen's changes. */
interface ScreenObserver
