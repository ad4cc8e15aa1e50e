package com.dalveren.arch.network.manager;

import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The TCP requests registered so far, by request key. TcpRequest.register creates the instance on
 * first use.
 */
public final class TcpRequestManager {
    public static TcpRequestManager instance;

    public final ConcurrentHashMap<String, TcpRequest> requests = new ConcurrentHashMap<>();
}
