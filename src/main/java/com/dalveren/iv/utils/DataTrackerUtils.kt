/*
 * Builds and sends diagnostic log uploads, driven by a JSON config object together with the shared
 * TrackerConfig settings. uploadLog is the entry point: it resolves the tracker version with
 * getTrackerVersion and the target URL with getUploadUrl, which depends on getRegion. It then
 * assembles a multipart form of device, app and config fields plus an optional file. Versions v6
 * and v7 serialize that form, encrypt it with PayloadEncryptor and send it through
 * DataTrackerNetwork; the other versions send the parts unencrypted through ApiClient with
 * version-specific headers. reportInvalidConfig is a separate check that reports to Monitor when
 * required config keys are missing.
 */
package com.dalveren.iv.utils

import android.os.Build
import android.text.TextUtils

import com.google.android.play.core.splitinstall.j0

import com.dalveren.iv.utils.encryption.EncryptedPayload
import com.dalveren.iv.utils.encryption.PayloadEncryptor
import com.dalveren.iv.utils.network.DataTrackerNetwork
import com.dalveren.iv.utils.network.UploadCallback

import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless holder of static helpers; the only shared state it reads is TrackerConfig (region,
 * urlConfig, appVersion, appName).
 */
object DataTrackerUtils {
    /**
     * The lowercased constant name is sent as lc_model_type in uploads and as the model argument
     * to Monitor.sendError.
     */
    enum class ModelType {
        ALC,
        SLC,
        ICAC,
        SAFE
    }

    /**
     * Reports only when productLine, region, env or userId is empty; deviceId and internalCustName
     * are passed through to Monitor but never checked, so a config missing only those is not
     * reported.
     */
    @JvmStatic
    fun reportInvalidConfig(
        jsonObject: JSONObject,
        modelType: ModelType,
        deviceId: String?,
        userId: String?,
        internalCustName: String?
    ) {
        // Error code per model type, e.g. ICAC gives 23415; ALC has no branch of its own and
        // reaches the else value 21415.
        val code = when (modelType) {
            ModelType.SLC -> 22415
            ModelType.ICAC -> 23415
            ModelType.SAFE -> 24415
            else -> 21415
        }

        var productLine = jsonObject.optString("productLine")
        var env = jsonObject.optString("env")
        // Region goes through getRegion, so a non-empty TrackerConfig.region satisfies this check
        // even when the JSON has no region key.
        if (TextUtils.isEmpty(productLine) || TextUtils.isEmpty(getRegion(jsonObject)) || TextUtils.isEmpty(env) || TextUtils.isEmpty(userId)) {
            val message:String = "Datatracker config invalid => productLine:$productLine, region:${getRegion(jsonObject)}, env:$env, userId:$userId"
            j0.c("IV_DATA_TRACKER", message, null)
            // The same message text goes both to the local log call above and to Monitor, with the
            // model type lowercased, e.g. SAFE becomes "safe".
            Monitor.sendError(
                code, message,
                productLine, modelType.toString().lowercase(Locale.getDefault()), deviceId, userId, internalCustName
            )
        }
    }

    /**
     * A non-empty TrackerConfig.region wins over the JSON value; otherwise optString returns the
     * JSON "region" or an empty string when it is absent.
     */
    @JvmStatic
    fun getRegion(jsonObject: JSONObject): String {
        return if (TextUtils.isEmpty(TrackerConfig.region)) jsonObject.optString("region") else TrackerConfig.region!!
    }

    /**
     * Resolves the endpoint in two tiers: a "live" URL from TrackerConfig.urlConfig keyed by
     * lowercase product line, then uppercase region, or else a built-in host table. An empty
     * result means no known endpoint, which uploadLog treats as an invalid config.
     */
    @JvmStatic
    fun getUploadUrl(jsonObject: JSONObject): String {
        var liveUrl = ""
        val productLine = jsonObject.optString("productLine").lowercase(Locale.getDefault())
        val region = getRegion(jsonObject).uppercase(Locale.getDefault())
        val trackerVersion = getTrackerVersion(jsonObject)
        if (TrackerConfig.urlConfig != null) {
            // Each lookup level is null-safe, so a missing product line or region yields an empty
            // string and sends control to the built-in table.
            liveUrl = TrackerConfig.urlConfig!!.optJSONObject(productLine)?.optJSONObject(region)?.optString("live") ?: ""
        }
        var uploadUrl = ""
        // Product lines or regions not listed leave baseUrl empty, and the method then returns an
        // empty string.
        if (TextUtils.isEmpty(liveUrl)) {
            // No configured live URL: fall back to the built-in tracker host for the product line and region
            var baseUrl = ""
            when (productLine.lowercase(Locale.getDefault())) {
                "shopee-kredit" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                    "id" -> "https://tracker-credit-id.example"
                    "my" -> "https://tracker-credit-my.example"
                    "br" -> "https://tracker-credit-br.example"
                    "mx" -> "https://tracker-credit-mx.example"
                    "ph", "sg", "tw" -> "https://tracker-credit-ph.example"
                    "th" -> "https://tracker-credit-th.example"
                    "vn" -> "https://tracker-credit-vn.example"
                    else -> ""
                }
                "spx" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                        "id", "th", "vn", "sg", "ph" -> "https://tracker-logistics-sg.example"
                        "br" -> "https://tracker-logistics-br.example"
                        else -> ""
                }
                "ivs" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                        "th" -> "https://tracker-pay-th.example"
                        "sg", "vn", "ph", "id" -> "https://tracker-ivs.example"
                        "br" -> "https://tracker-logistics-br.example"
                        else -> ""
                }
                "mis" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                        "th" -> "https://tracker-pay-th.example"
                        "sg" -> "https://tracker-ivs.example"
                        "br" -> "https://tracker-logistics-br.example"
                        else -> ""
                }
                "cs" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                    "id", "my", "sg", "ph", "vn", "th", "cl", "co" -> "https://tracker-ivs.example"
                    "br", "mx" -> "https://tracker-logistics-br.example"
                    else -> ""

                }
                "seller" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                        "id", "my", "sg", "ph", "th", "vn", "tw" -> "https://tracker-ivs.example"
                        "br" -> "https://tracker-logistics-br.example"
                        else -> ""
                }
                "shopeepay" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                        "sg" -> "https://tracker-pay-sg.example"
                        "ph" -> "https://tracker-pay-ph.example"
                        "my" -> "https://tracker-pay-my.example"
                        "id" -> "https://tracker-pay-id.example"
                        "th" -> "https://tracker-pay-th.example"
                        "vn" -> "https://tracker-pay-vn.example"
                        "br" -> "https://tracker-pay-br.example"
                        "tw" -> "https://tracker-ivs.example"
                        else -> ""
                }
                "foody" -> baseUrl = when (region.lowercase(Locale.getDefault())) {
                        "my", "sg", "th", "vn", "id" -> "https://tracker-logistics-sg.example"
                        "br" -> "https://tracker-logistics-br.example"
                        else -> ""
                }
            }
            if (!TextUtils.isEmpty(baseUrl)) {
                uploadUrl = baseUrl + "/api/" + trackerVersion + "/log/upload"
            }
        } else {
            // Configured live URLs are expected to contain "v6"; each occurrence is swapped for
            // the resolved version, so with version "v5" a path ".../api/v6/log/upload" becomes
            // ".../api/v5/log/upload".
            uploadUrl = liveUrl.replace("v6", trackerVersion)
        }
        return uploadUrl
    }

    /**
     * Prefers "trackerVersion", then "dataTrackerVersion", and defaults to "v7" when both are
     * absent or empty.
     */
    @JvmStatic
    fun getTrackerVersion(jsonObject: JSONObject): String {
        var trackerVersion: String = jsonObject.optString("trackerVersion") ?: ""
        if (TextUtils.isEmpty(trackerVersion)) {
            trackerVersion = jsonObject.optString("dataTrackerVersion", "v7")
        }
        return trackerVersion
    }

    /**
     * Picks one of two transports by tracker version: v6 and v7 take the encrypted path, every
     * other value takes the plain ApiClient path. Results reach nonceSetter, when given, through
     * the callbacks.
     */
    @JvmStatic
    fun uploadLog(
        jsonObject: JSONObject?,
        nonceSetter: NonceSetter?,
        requestId: String,
        transactionId: String?,
        modelType: ModelType,
        fileName: String?,
        file: File?
    ) {
        // A null config is replaced by an empty object so that the lookups below still run; with
        // no product line, region or live URL the upload URL resolves empty and the method stops
        // at the invalid-config branch.
        var finalJSONObject:JSONObject = jsonObject ?: JSONObject()
        if (null == jsonObject) {
            j0.c("IV_DATA_TRACKER", "uploadLog ==> jsonConfig can not be null", null)
        }
        val trackerVersion: String = getTrackerVersion(finalJSONObject)

        // For v2 and v4 the nonce setter runs first and a "nonce" key is put into the config,
        // which the v2 and v4 header branches later check with has("nonce").
        if ((trackerVersion == "v2" || trackerVersion == "v4") && nonceSetter != null) {
            try {
                nonceSetter.setNonce()
                finalJSONObject.put("nonce", "")
            } catch (e: JSONException) {
                j0.c("IV_DATA_TRACKER", "set nonce error", e)
            }
        }
        // The URL depends on the nonce step above only through the config object, so it is
        // resolved after that step.
        if (!TextUtils.isEmpty(getUploadUrl(finalJSONObject))) {
            val uploadUrl = getUploadUrl(finalJSONObject)
            // The uploaded file name is prefixed with the user id, falling back to "0", e.g. user
            // "42" and file "a.log" give "42/a.log".
            val filename = finalJSONObject.optString("userId", "0") + "/" + fileName
            // Whatever version was requested, the URL's version segment is rewritten to v7, so a
            // v6 config posts to the v7 endpoint.
            if (trackerVersion == "v7" || trackerVersion == "v6") {
                // v6/v7 send the multipart body encrypted
                val finalUploadUrl: String = uploadUrl.replace(trackerVersion, "v7")
                val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                val osVersion = Build.VERSION.SDK_INT.toString()
                val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                requestBuilder.addFormDataPart("os", "android")
                requestBuilder.addFormDataPart("os_version", osVersion)
                requestBuilder.addFormDataPart("device_model", deviceModel)
                requestBuilder.addFormDataPart("device_brand", Build.BRAND)
                requestBuilder.addFormDataPart("transaction_id", requestId)
                requestBuilder.addFormDataPart("result", transactionId!!)
                requestBuilder.addFormDataPart("rn_version", finalJSONObject.optString("rnVersion"))
                requestBuilder.addFormDataPart("app_version", finalJSONObject.optString("appVersion", TrackerConfig.appVersion ?: ""))
                requestBuilder.addFormDataPart("app_name", TrackerConfig.appName ?: "")
                requestBuilder.addFormDataPart("scenario", finalJSONObject.optString("scenario"))
                // Same precedence as getRegion; the region value is sent both as "region" and as
                // "country".
                var region: String? = if (TextUtils.isEmpty(TrackerConfig.region)) finalJSONObject.optString("region") else TrackerConfig.region
                if (region != null) {
                    requestBuilder.addFormDataPart("region", region)
                    requestBuilder.addFormDataPart("country", region)
                }
                requestBuilder.addFormDataPart("env", finalJSONObject.optString("env"))
                requestBuilder.addFormDataPart("product_line", finalJSONObject.optString("productLine"))
                requestBuilder.addFormDataPart("user_id", finalJSONObject.optString("userId"))
                requestBuilder.addFormDataPart("device_id", finalJSONObject.optString("deviceId"))
                requestBuilder.addFormDataPart("internal_cust_name", finalJSONObject.optString("internalCustName"))
                requestBuilder.addFormDataPart("generated_time", System.currentTimeMillis().toString())
                requestBuilder.addFormDataPart("extra_params", finalJSONObject.optString("extraDataTrackerParams"))
                requestBuilder.addFormDataPart("lc_model_type", modelType.toString().lowercase(Locale.getDefault()))
                // The file part is added only when a File is given; its bytes are read when the
                // body is written to the buffer below.
                if (filename != null && file != null) {
                    val fileBody: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
                    requestBuilder.addFormDataPart("file", filename, fileBody)
                }
                // The whole form, file included, is serialized into memory so that it can be
                // encrypted as a single byte array.
                val okhttpRequest: MultipartBody = requestBuilder.build()
                val buffer = Buffer()
                okhttpRequest.writeTo(buffer)
                val bytes = buffer.readByteArray()
                val payloadEncryptor = PayloadEncryptor
                // The encrypted bytes become the request body and the key travels as a separate
                // argument to the upload call.
                val encryptedPayload: EncryptedPayload = payloadEncryptor.encrypt(bytes)
                val body: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), encryptedPayload.data)
                // The boundary is passed separately because the encrypted body is sent as
                // octet-stream and no longer carries the multipart content type that would hold
                // it.
                val call = DataTrackerNetwork.dataTrackerRequest.upload(finalUploadUrl, encryptedPayload.key, okhttpRequest.boundary, body)
                call.enqueue(UploadCallback(nonceSetter))
            } else {
                // Header choice per version: v1 sends auth-code; v2 sends Nonce and Region only
                // when both are present; v3 sends userId and userIdType; v4 prefers auth-code and
                // falls back to Nonce and Region; v5 sends Utoken. Any other version sends no
                // extra headers.
                val headers: MutableMap<String, String> = HashMap()
                val currentVersion = getTrackerVersion(finalJSONObject)
                if (currentVersion == "v1") {
                    if (finalJSONObject.has("authCode")) {
                        headers["auth-code"] = finalJSONObject.optString("authCode", "")
                    }
                } else if (currentVersion == "v2") {
                    if (finalJSONObject.has("nonce") && !TextUtils.isEmpty(getRegion(finalJSONObject))) {
                        headers["Nonce"] = finalJSONObject.optString("nonce", "")
                        headers["Region"] = getRegion(finalJSONObject)
                    }
                } else if (currentVersion == "v3") {
                    headers["userId"] = finalJSONObject.optString("userId", "")
                    headers["userIdType"] = finalJSONObject.optString("userIdType", "")
                } else if (currentVersion == "v4") {
                    if (finalJSONObject.has("authCode")) {
                        headers["auth-code"] = finalJSONObject.optString("authCode", "")
                    } else if (finalJSONObject.has("nonce") && !TextUtils.isEmpty(getRegion(finalJSONObject))) {
                        headers["Nonce"] = finalJSONObject.optString("nonce", "")
                        headers["Region"] = getRegion(finalJSONObject)
                    }
                } else if (currentVersion == "v5") {
                    if (finalJSONObject.has("uToken")) {
                        headers["Utoken"] = finalJSONObject.optString("uToken", "")
                    }
                }
                // Carries the same field set as the encrypted path, but as separate text parts
                // keyed by field name.
                val formData = HashMap<String, RequestBody>()
                val osVersion = Build.VERSION.SDK_INT.toString()
                val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                formData["os"] = toTextBody("android")
                formData["os_version"] = toTextBody(osVersion)
                formData["device_model"] = toTextBody(deviceModel)
                formData["device_brand"] = toTextBody(Build.BRAND)
                formData["transaction_id"] = toTextBody(requestId)
                formData["result"] = toTextBody(transactionId!!)
                formData["rn_version"] = toTextBody(finalJSONObject.optString("rnVersion"))
                // Unlike the encrypted path, these two fields pass TrackerConfig values without an
                // empty-string fallback.
                formData["app_version"] = toTextBody(finalJSONObject.optString("appVersion", TrackerConfig.appVersion))
                formData["app_name"] = toTextBody(TrackerConfig.appName)
                formData["scenario"] = toTextBody(finalJSONObject.optString("scenario"))
                formData["region"] = toTextBody(getRegion(finalJSONObject))
                formData["country"] = toTextBody(getRegion(finalJSONObject))
                formData["env"] = toTextBody(finalJSONObject.optString("env"))
                formData["product_line"] = toTextBody(finalJSONObject.optString("productLine"))
                formData["user_id"] = toTextBody(finalJSONObject.optString("userId"))
                formData["device_id"] = toTextBody(finalJSONObject.optString("deviceId"))
                formData["internal_cust_name"] = toTextBody(finalJSONObject.optString("internalCustName"))
                formData["generated_time"] = toTextBody(System.currentTimeMillis().toString())
                formData["extra_params"] = toTextBody(finalJSONObject.optString("extraDataTrackerParams"))
                formData["lc_model_type"] = toTextBody(modelType.toString().lowercase(Locale.getDefault()))
                // A missing file does not abort the upload: FileNotFoundException from reading it
                // is replaced by an empty text part.
                if (filename != null && file != null) {
                    var fileBody: RequestBody
                    fileBody = try {
                        val dataByte = ApiClient.toFileBody(file)!!
                        RequestBody.create("image/*".toMediaTypeOrNull(), dataByte)
                    } catch (ffe: FileNotFoundException) {
                        toTextBody("")
                    }
                    // The part key carries a quoted filename attribute after the part name "file",
                    // so the file part is sent with its user-prefixed name.
                    formData["file\"; filename=\"" + filename] = fileBody
                }
                // Logs the outcome and forwards it to nonceSetter when one is given; without a
                // setter the result is only logged.
                val callback: ApiCallback = object : ApiCallback {
                    override fun onError(e: Exception) {
                        j0.c("IV_DATA_TRACKER", StringBuilder("API call to data tracker backend failed, reason: ").append(e.toString()).toString(), null)
                        if (nonceSetter != null) {
                            nonceSetter.onFailure(e)
                        }
                    }

                    override fun onComplete(response: Any?) {
                        j0.c("IV_DATA_TRACKER", "API call to data tracker backend successful", null)
                        if (nonceSetter != null) {
                            nonceSetter.onComplete(response)
                        }
                    }
                }
                // Sends the request to the URL resolved earlier, unchanged, together with the
                // version-specific headers.
                val call = ApiClient.create(TrackerApi::class.java).upload(uploadUrl, headers, formData)
                ApiClient.enqueue(call, callback)
            }
        } else {
            // Reached when getUploadUrl is empty, e.g. an unknown product line or region with no
            // live URL configured; nothing is sent.
            j0.c("IV_DATA_TRACKER", "The current config invalid, please check", null)
        }
    }

    /**
     * Wraps a string as a text/plain body, so an empty string yields an empty part rather than
     * omitting the field.
     */
    @JvmStatic
    fun toTextBody(name: String): RequestBody {
        return RequestBody.create("text/plain".toMediaTypeOrNull(), name)
    }
}
