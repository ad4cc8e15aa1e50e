package com.ixbevo.basesdk.constant

/** Type of the host application the SDK runs inside. */
enum class AppType {
    UNKNOWN,
    SHOPEE,
    SHOPEE_LITE,
    SHOPEE_PAY,
    SHOPEE_SELLER,
    PARTNER,
    MITRA,
    FOOD_DRIVER,
    BANK
}
