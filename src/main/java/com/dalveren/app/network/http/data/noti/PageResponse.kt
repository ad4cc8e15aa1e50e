package com.dalveren.app.network.http.data.noti

/**
 * One notification page as the server sent it, kept per page key in NotiStore.pageDataStore.
 */
class PageResponse
