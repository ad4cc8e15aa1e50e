package com.dalveren.luban.api.pageloading

/** Stands for the page-loading monitor while it is not deployed. */
class DefaultPageLoadingModuleApi : PageLoadingModuleApi
