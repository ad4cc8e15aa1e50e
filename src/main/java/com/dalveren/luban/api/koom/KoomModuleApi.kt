package com.dalveren.luban.api.koom

/** The heap (OOM) monitor; it works once installed and takes no calls. */
interface KoomModuleApi
