package com.dalveren.arch.network

/**
 * The user component's network config (AppUserComponent.networkConfig()); no caller reads a value
 * of it.
 */
class NetworkConfig
