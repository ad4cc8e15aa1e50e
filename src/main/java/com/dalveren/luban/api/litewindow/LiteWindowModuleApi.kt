package com.dalveren.luban.api.litewindow

/** The lite (floating) window monitor; it works through its task and has no calls of its own. */
interface LiteWindowModuleApi
