package com.dalveren.app.network.processors.network

/** The user component's network processor (AppUserDependencies.networkProcessor()); no caller uses a member of it. */
class NetworkProcessor
