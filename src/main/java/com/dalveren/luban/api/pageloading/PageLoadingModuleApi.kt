package com.dalveren.luban.api.pageloading

/** The page-loading monitor; it works through its tasks and has no calls of its own. */
interface PageLoadingModuleApi
