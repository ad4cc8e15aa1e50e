package com.ixbevo.basesdk.model

/** Market the host application serves; [regionStr] is the code sent to the gateway. */
enum class Region(val regionStr: String) {
    BR("BR"),
    ID("ID"),
    MY("MY"),
    PH("PH"),
    SG("SG"),
    TH("TH"),
    VN("VN"),
    UNKNOWN("UNKNOWN")
}
