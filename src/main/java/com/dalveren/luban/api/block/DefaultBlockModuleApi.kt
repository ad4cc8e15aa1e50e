package com.dalveren.luban.api.block

/** Stands in when the block monitor is not installed. */
class DefaultBlockModuleApi : BlockModuleApi
