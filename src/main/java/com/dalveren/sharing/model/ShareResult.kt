package com.dalveren.sharing.model

/** How a share ended: its error code and message, handed on to whoever asked for the share. */
class ShareResult(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String?
)
