package com.dalveren.shopeetracker.bimodel

/** The cookie values every tracking record carries. */
class TrackingCookie {
    @JvmField var SPC_U: String? = null
    @JvmField var SPC_F: String? = null
    @JvmField var SPC_T_ID: String? = null
    @JvmField var SPC_T_IV: String? = null
}
