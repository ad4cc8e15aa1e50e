package com.ixbevo.network.gateway.api;

/**
 * The host app the gateway runs in, mapped from the base SDK's app type.
 */
public enum GatewayAppType {
    SHOPEE,
    SHOPEE_PAY,
    PARTNER,
    MITRA,
    FOOD_DRIVER,
    SHOPEE_LITE,
    SHOPEE_SELLER,
    BANK,
    UNKNOWN
}
