/*
 * Response body that Gson serializes with the keys errorCode, error and errorMessage; the bridge
 * fills it with 1, 1 and a message.
 */
package com.dalveren.addon.coinanimation.proto.legacy

import com.google.gson.annotations.SerializedName

data class WebCoinAnimationResponse(@SerializedName("errorCode") private val errorCode: Int,
                                    @SerializedName("error") private val error: Int,
                                    @SerializedName("errorMessage") private val errorMessage: String?)
