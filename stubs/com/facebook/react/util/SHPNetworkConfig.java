package com.facebook.react.util;

/**
 * Stands in for the network settings of the app's React Native build: whether request bodies are
 * kept for the session's requests, and the session they belong to.
 */
public class SHPNetworkConfig {
  public boolean enabledRequestTempBody;
  public String sessionID;
}
