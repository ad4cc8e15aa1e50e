package com.ixbevo.addons.common.sdkinfo.proto

import com.google.gson.annotations.SerializedName

/** The signed-in SPP account as the SDK pages see it. */
class AccountInfo(builder: Builder) {
    @SerializedName("uid")
    val uid: String? = builder.uid

    class Builder {
        var uid: String? = null
    }

    override fun toString(): String = "AccountInfo(uid=$uid)"
}
