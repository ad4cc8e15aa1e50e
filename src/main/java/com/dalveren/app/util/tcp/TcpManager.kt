package com.dalveren.app.util.tcp

/** The app's TCP channel as the network component receives it. */
interface TcpManager
