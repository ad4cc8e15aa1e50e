package com.dalveren.luban.common.utils.net

/** Settings of the network monitors; they take none yet beyond their defaults. */
class NetworkMonitorConfig
