package com.ixbevo.cybereye.network;

/** Marker interface. */
public interface NetworkListener {
}
