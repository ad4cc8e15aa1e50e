package com.dalveren.addon.networkinfo.impl

import com.dalveren.addon.networkinfo.NetworkInfoAddon

/** The network-info add-on over the device's connectivity manager. */
class NetworkInfoAddonImpl : NetworkInfoAddon(NetworkInfoProviderImpl())
