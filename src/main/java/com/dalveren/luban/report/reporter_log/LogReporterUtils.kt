/*
 * Builds an OkHttp Request.Builder whose only content is an Apm-Signature-Headers header: a JSON
 * object with a timestamp and an Encryptor.encrypt result over that timestamp and the payload. The
 * timestamp comes from h.N and h.O plus the local clock, and the caller still has to set the URL
 * and body.
 */
package com.dalveren.luban.report.reporter_log

import androidx.appcompat.h
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.encrypt.Encryptor
import okhttp3.Request
import org.json.JSONObject

object LogReporterUtils {
    // Builds a request carrying a signature over the server-aligned timestamp and the payload
    suspend fun addSigHeader(payload: String): Request.Builder {
        val localReporterStartTime = h.N + System.currentTimeMillis() - h.O
        // A computed value below h.N, or more than 300000 above it, is rejected; h.i() then runs
        // and h.N is used instead.
        val currentServerTimeStamp = if (h.N > localReporterStartTime ||
            localReporterStartTime - h.N > 300000L
        ) {
            LLog.warn("LogReporterUtil", "invalid timestamp $localReporterStartTime, get timeStamp again")
            h.i()
            h.N
        } else {
            localReporterStartTime
        }
        LLog.info("LogReporterUtil", "currentServerTimeStamp is $currentServerTimeStamp")
        return Request.Builder().apply {
            addHeader(
                "Apm-Signature-Headers",
                JSONObject().apply {
                    put("timeStamp", currentServerTimeStamp)
                    put("obfSig", Encryptor.encrypt("SIGNATURE_SALT_PLACEHOLDER_${currentServerTimeStamp}_${payload}"))
                }.toString(),
            )
        }
    }
}
