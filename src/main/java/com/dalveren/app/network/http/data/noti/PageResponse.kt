package com.dalveren.app.network.http.data.noti

import com.dalveren.app.data.viewmodel.ActionContentInfo

/**
 * One notification page as the server sent it, kept per page key in NotiStore.pageDataStore.
 */
class PageResponse {
    /** The folder's notifications on this page, newest first. */
    @JvmField
    var actions: List<ActionContentInfo> = ArrayList()

    /** Ids of notifications of the folder that were deleted since the app last asked. */
    @JvmField
    var deletedIds: List<Long> = ArrayList()
}
