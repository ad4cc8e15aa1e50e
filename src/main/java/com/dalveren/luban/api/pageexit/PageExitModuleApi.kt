package com.dalveren.luban.api.pageexit

/** The page-exit monitor; it works through its tasks and has no calls of its own. */
interface PageExitModuleApi
