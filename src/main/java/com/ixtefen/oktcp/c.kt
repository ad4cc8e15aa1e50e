package com.ixtefen.oktcp

/** The short name the monitor's request interceptors implement: the same type as [TcpInterceptor]. */
typealias c = TcpInterceptor
