package com.ixtefen.oktcp

/** The short name the monitor's push interceptors implement: the same type as [TcpPushInterceptor]. */
typealias e = TcpPushInterceptor
