package com.dalveren.addon.databridge.proto

import com.google.gson.r

/**
 * Sealed, so a when over both cases is exhaustive.
 */
sealed class DataBridgeResult {
  data class Success(val data: r) : DataBridgeResult()
  data class Failure(val errorCode: Int, val errorMessage: String) : DataBridgeResult()
}
