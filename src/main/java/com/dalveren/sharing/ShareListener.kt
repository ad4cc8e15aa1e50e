package com.dalveren.sharing

import com.dalveren.sharing.model.ShareResult

/** Hears how a share sent through [SharingManager] ended; told once per share, unless cancelled. */
interface ShareListener {
    fun onShareResult(result: ShareResult)
}
