/*
 * Gson target for the bridge call; the "data" key may be absent, leaving the field null.
 */
package com.dalveren.luban.module.rncrash2.business.bridge.json

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.module.react.ReactBase

data class RNCrashFeaturesModel(@SerializedName("data") val data: String?) : ReactBase()
