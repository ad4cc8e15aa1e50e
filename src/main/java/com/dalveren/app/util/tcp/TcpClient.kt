package com.dalveren.app.util.tcp

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.NetworkManager
import com.dalveren.arch.network.store.NetworkStore

/** The app's TCP channel, over the remote settings, the network settings and the network manager. */
class TcpClient(
    val settingConfigStore: SettingConfigStore,
    val networkStore: NetworkStore,
    val networkManager: NetworkManager
) : TcpManager
