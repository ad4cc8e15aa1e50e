package com.dalveren.luban.api.block

/** The main-thread block monitor; it works once installed and takes no calls. */
interface BlockModuleApi
