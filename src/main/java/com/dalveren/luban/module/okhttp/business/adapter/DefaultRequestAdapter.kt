package com.dalveren.luban.module.okhttp.business.adapter

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/** Reads OkHttp's own requests and responses. */
object DefaultRequestAdapter : HttpAdapter {

    private const val REQUEST_ID_HEADER = "X-Request-Id"

    override fun getRequestHeaders(request: Request): Headers = request.headers

    override fun getRequestUrl(request: Request): HttpUrl = request.url

    override fun getRequestBody(request: Request): RequestBody? = request.body

    override fun getRequestMediaType(mediaType: MediaType?): String? = mediaType?.toString()

    override fun getResponseHeaders(response: Response): Headers = response.headers

    override fun getResponseCode(response: Response): Int = response.code

    override fun getResponseBody(response: Response): ResponseBody? = response.body

    override fun getResponseMediaType(mediaType: MediaType?): String? = mediaType?.toString()

    override fun getRequestId(request: Request): String? = request.header(REQUEST_ID_HEADER)
}
