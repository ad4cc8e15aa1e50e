package com.dalveren.luban.api.devicelabel

/** Labels the device by its performance class. */
interface DeviceLabelModuleApi {
    /** The device's label, or null while none is known. */
    fun getDeviceType(): String?
}
