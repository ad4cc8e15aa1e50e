package com.dalveren.sdk.modules.app.soloader

/** The host's loader of native libraries, as the SDK modules find it in the service router. */
interface SoLoaderModule
