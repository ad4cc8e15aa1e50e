package com.dalveren.luban.api.io

/** The main-thread IO monitor; it works once installed and takes no calls. */
interface IOModuleApi
