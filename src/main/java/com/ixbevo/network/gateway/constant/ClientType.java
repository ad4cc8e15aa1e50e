package com.ixbevo.network.gateway.constant;

/**
 * Which part of the app a gateway client serves: native business calls, React Native requests or
 * the web bridge.
 */
public enum ClientType {
    SHOPEEPAY_APP,
    RN,
    WEB_BRIDGE
}
