package com.dalveren.dalnezo

import com.dalveren.addon.common.AddonModule
import com.ixbevo.basesdk.constant.AppType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of a host's pay SDK object: the host app type it runs in, and the addon modules whose React
 * and web bridge packages the host provider hands to the app, in the order they were added.
 */
open class DalneZoBase(val hostAppType: AppType) {

    /** The pay SDK's add-ons, each with the packages it brings to React Native and to web pages. */
    val addonModules: MutableList<AddonModule> = CopyOnWriteArrayList()
}
