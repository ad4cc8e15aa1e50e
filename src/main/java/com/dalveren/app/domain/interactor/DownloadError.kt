package com.dalveren.app.domain.interactor

/** A file download failed; id names the download. */
data class DownloadError(val id: String?)
