package com.dalveren.launch.network

/** The network requests of an app launch whose end the launch waits for. */
enum class LaunchNetworkRequest {
    SHPLaunchNetworkRequestABTesting,
    SHPLaunchNetworkRequestAutoLogin,
    SHPLaunchNetworkRequestUnreadCount,
    SHPLaunchNetworkRequestRN
}
