package com.dalveren.luban.module.okhttp.business.code

import com.dalveren.glide.monitor.code.IoErrorClassifier
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import java.io.IOException

/** Puts the error of a failed OkHttp call into its [NetInfo], coded as the image monitor codes it. */
object ErrorCodeMapper {

    @JvmStatic
    fun mapError(exception: IOException, netInfo: NetInfo) {
        netInfo.errorCode = IoErrorClassifier.toErrorCode(exception).toInt()
        netInfo.errorMessage = exception.message ?: ""
        netInfo.errorCause = exception.javaClass.name
    }
}
