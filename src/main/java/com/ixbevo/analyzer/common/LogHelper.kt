/*
 * Central error reporting: every call logs through DynamoLog, and when throwOnError or logEnabled
 * is set it also posts a MultiTaskRunnable to handler if both application and handler are present.
 */
package com.ixbevo.analyzer.common

import android.app.Application
import android.os.Handler
import com.renreren.login.ui.activity.MultiTaskRunnable
import com.google.gson.Gson
import com.ixbevo.dynamo.log.DynamoLog

object LogHelper {

  var application: Application? = null

  var handler: Handler? = null

  val gson = Gson()

  var throwOnError: Boolean = false
  var logEnabled: Boolean = false

  fun logError(tag: String, msg: String, tr: Throwable) {
    if (throwOnError) {
      application?.let {
        handler?.post(MultiTaskRunnable(it, msg, tr, 4))
      }
      DynamoLog.logger?.e("SPPDynamicSDK_$tag", msg, tr)
      // With throwOnError set, the original throwable is rethrown after logging.
      throw tr
    }
    if (logEnabled) {
      application?.let {
        handler?.post(MultiTaskRunnable(it, msg, tr, 4))
      }
      DynamoLog.logger?.e("SPPDynamicSDK_$tag", msg, tr)
    } else {
      DynamoLog.logger?.e("SPPDynamicSDK_$tag", msg, tr)
    }
  }
}
