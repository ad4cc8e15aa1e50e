package com.dalveren.iv.utils.network

import com.google.android.play.core.splitinstall.j0
import com.dalveren.iv.utils.NonceSetter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands the outcome of an encrypted data tracker upload to the caller's [NonceSetter], if any. */
class UploadCallback(private val nonceSetter: NonceSetter?) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        j0.c("IV_DATA_TRACKER", "API call to data tracker backend successful", null)
        nonceSetter?.onComplete(response)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        j0.c("IV_DATA_TRACKER", "API call to data tracker backend failed, reason: $t", null)
        nonceSetter?.onFailure(t as? Exception ?: Exception(t))
    }
}
