/*
 * Builds the network info provider by passing a new NetworkInfoProviderDelegate to the
 * NetworkInfoProviderWrapper constructor, adding nothing else.
 */
package com.dalveren.addon.networkinfo.impl;

import com.dalveren.addon.networkinfo.NetworkInfoProviderWrapper;

public final class NetworkInfoProviderImpl extends NetworkInfoProviderWrapper {

  public NetworkInfoProviderImpl() {
    super(new NetworkInfoProviderDelegate());
  }
}
