/*
 * Result of a bridge lookup: either JSON data, or an error code with a message.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.JsonObject

sealed class DataBridgeResult {
  data class Success(val data: JsonObject) : DataBridgeResult()
  data class Failure(val errorCode: Int, val errorMessage: String) : DataBridgeResult()
}
