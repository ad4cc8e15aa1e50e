package com.dalveren.shpssdk;

/** A risk the detection found on the device. */
public enum SPSType {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG,
    INSTALL_RISK_APP
}
