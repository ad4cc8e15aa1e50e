package com.dalveren.app.domain.interactor

/** A file download finished: the download's id and the path of the saved file. */
data class DownloadSuccess(val id: String?, val uri: String)
