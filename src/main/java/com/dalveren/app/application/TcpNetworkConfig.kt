package com.dalveren.app.application

/**
 * The TCP channel's settings that NetworkClientProvider hands the network component; the
 * component's factory takes it and reads nothing of it yet.
 */
object TcpNetworkConfig
