package com.ixtefen.tcpcore

/** The short name the monitor's interceptors read a packet as: the same type as [TcpData]. */
typealias d = TcpData
