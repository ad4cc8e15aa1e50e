/*
 * Return type of EngineFactory.create, which builds an HttpEngine behind it.
 */
package com.ixbevo.network.gateway.engine;

public interface Engine {
}
