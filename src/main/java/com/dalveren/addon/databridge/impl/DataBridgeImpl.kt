/*
 * Wraps a DataBridge as a DataBridgePackageProvider by handing it to the superclass.
 */
package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.DataBridgePackageProvider

class DataBridgeImpl(provider: DataBridge) : DataBridgePackageProvider(provider)
