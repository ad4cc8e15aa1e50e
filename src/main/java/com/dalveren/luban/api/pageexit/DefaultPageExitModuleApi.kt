package com.dalveren.luban.api.pageexit

/** Stands for the page-exit monitor while it is not deployed. */
class DefaultPageExitModuleApi : PageExitModuleApi
