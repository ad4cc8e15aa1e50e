package com.dalveren.app.domain.interactor

/** How far a file download has got, in percent (0-100). */
data class DownloadProgress(val id: String?, val progress: Int)
