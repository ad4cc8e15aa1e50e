/*
 * Gson-mapped crash report holding flow steps, a message and free-form data and context maps, each
 * null unless set.
 */
package com.dalveren.luban.common.model.portal

import com.google.gson.annotations.SerializedName

data class RnCrashModel(@SerializedName("flow") var flow: List<String>? = null,
                        @SerializedName("message") var message: String? = null,
                        @SerializedName("data") var data: Map<String,Any>? = null,
                        @SerializedName("context") var context: Map<String,Any>? = null)
