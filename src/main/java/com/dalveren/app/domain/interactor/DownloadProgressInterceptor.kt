/*
 * Network interceptor that replaces each response body with a ProgressResponseBody, so reading the
 * body reports the percentage read for this url through the interactor's downloadProgress event on
 * the main thread.
 */
package com.dalveren.app.domain.interactor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class DownloadProgressInterceptor(
    val interactor: FileDownloadInteractor,
    val url: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        return originalResponse.newBuilder()
            .body(FileDownloadInteractor.ProgressResponseBody(originalResponse.body!!, { progress: Int ->
                interactor.report(interactor.eventBus.instance.downloadProgress, DownloadProgress(url, progress))
            }))
            .build()
    }
}
