/*
 * Empty marker interface with no members; GatewayHttpCall implements it.
 */
package com.ixbevo.network.gateway.processor.request;

public interface RequestMarker {}
