/*
 * Explains an unresponsive main thread by walking the main Looper's pending messages through
 * reflection and naming the first system message it can describe. findBlockingMessage starts at
 * the queue head and follows each Message's next link through getNextMessage. For a watched what
 * code addressed to ActivityThread's H handler, it calls a describe helper that pulls an Intent,
 * ServiceInfo or ProviderInfo out of message.obj. The result is "COMBINED_SUCCESS: " plus that
 * description, or the COMBINED_FAIL default text.
 */
package com.dalveren.luban.common.utils.portal

import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.base.reflect.ReflectUtil

object SystemMessageInspector {

  /**
   * Only these what codes are examined, and each one also needs a branch in the when below;
   * otherwise it maps to an empty string and the scan moves on.
   */
  val watchedWhatCodes =
      listOf(
          113, // BROADCAST
          114, // CREATE_SERVICE
          115, // SERVICE_ARGS
          121, // BIND_SERVICE
          122,
          131, // PROVIDER_REF_COUNT
          145
          )

  fun getNextMessage(message: Message?): Message? {
    return try {
      // Reads the private next field by reflection. Any failure, such as a null message or an
      // inaccessible field, is logged and returns null, which ends the scan.
      val f = ReflectUtil.getField(Message::class.java, "next")
      f[message] as? Message
    } catch (e: Throwable) {
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: $e")
      null
    }
  }

  fun findBlockingMessage(): String {
    var resultCause = "COMBINED_FAIL: Application did not respond to UI input"
    var exceptionMessage = ""
    try {
      val mainLooper = Looper.getMainLooper()
      val mainQueue: MessageQueue =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainLooper.queue
          } else {
            ReflectUtil.getFieldValue(Looper::class.java, "mQueue", mainLooper) as MessageQueue
          }
      // mMessages is the head of the queue's linked list, so the walk starts at the first pending
      // message.
      var next = ReflectUtil.getFieldValue(MessageQueue::class.java, "mMessages", mainQueue) as Message?
      var scanCount = 200
      var messageType = ""
      // Stops at the first non-empty description. A helper that returns an empty string after its
      // own error lets the scan continue to later messages.
      while (next != null && scanCount > 0 && messageType.isEmpty()) {
        if (watchedWhatCodes.contains(next.what) &&
                next.getTarget().javaClass.name == "android.app.ActivityThread\$H") {
          messageType =
              when (next.what) {
                113 -> describeBroadcast(next)
                114 -> describeServiceCreate(next)
                115 -> describeServiceData(next, "ServiceArgsData")
                121 -> describeServiceData(next, "BindServiceData")
                122 -> describeServiceData(next, "BindServiceData")
                131 -> describeProviderHolder(next)
                145 -> describeContentProvider(next)
                else -> ""
              }
        }
        next = getNextMessage(next)
        scanCount -= 1
      }
      // For example, a described code-113 message gives "COMBINED_SUCCESS: Broadcast of " followed
      // by the Intent's text.
      if (messageType.isEmpty()) {
        exceptionMessage = resultCause
      } else {
        exceptionMessage = "${"COMBINED_SUCCESS: "}$messageType"
      }
      LLog.debug("FIND_SYSTEM_MESSAGE", "find message result: $exceptionMessage")
      return exceptionMessage
    } catch (e: Throwable) {
      // An exception thrown during the walk leaves exceptionMessage empty, so the fallback below
      // returns the fail text.
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: ${e.message}")
    }
    if (exceptionMessage.isEmpty()) {
      exceptionMessage = resultCause
    } else {
      exceptionMessage = "${"COMBINED_SUCCESS: "}$exceptionMessage"
    }
    LLog.debug("FIND_SYSTEM_MESSAGE", "find message result: $exceptionMessage")
    return exceptionMessage
  }

  fun describeBroadcast(who: Message): String {
    return try {
      // Reads the intent field of ReceiverData from message.obj, and a null intent prints as
      // "null". Any failure returns an empty string, so scanning goes on.
      val receiverDataClass = Class.forName("android.app.ActivityThread\$ReceiverData")
      val intent =
          ReflectUtil.getFieldValue(receiverDataClass, "intent", who.obj) as Intent?
      "${"Broadcast of "}$intent"
    } catch (t: Throwable) {
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: $t")
      ""
    }
  }

  fun describeContentProvider(who: Message): String {
    return try {
      // obj is cast directly to ProviderInfo. On failure this helper still returns the non-empty
      // generic text, which ends the scan, unlike the broadcast and service helpers.
      val providerInfo = who.obj as ProviderInfo?
      "ContentProvider not responding/${providerInfo?.authority}/${providerInfo?.name}"
    } catch (t: Throwable) {
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: $t")
      "ContentProvider not responding"
    }
  }

  fun describeProviderHolder(who: Message): String {
    return try {
      val providerRefCountClass = Class.forName("android.app.ActivityThread\$ProviderRefCount")
      val holderClass =
          if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O)
              Class.forName("android.app.ContentProviderHolder")
          else Class.forName("android.app.IActivityManager\$ContentProviderHolder")
      // obj is a ProviderRefCount, and its holder field leads to the ProviderInfo.
      val holder = ReflectUtil.getFieldValue(providerRefCountClass, "holder", who.obj)
      val info = ReflectUtil.getFieldValue(holderClass, "info", holder) as ProviderInfo?
      "ContentProvider not responding /${info?.authority}/${info?.name}"
    } catch (t: Throwable) {
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: $t")
      "ContentProvider not responding"
    }
  }

  fun describeServiceCreate(who: Message): String {
    return try {
      val data = Class.forName("android.app.ActivityThread\$CreateServiceData")
      // Any failure returns an empty string, so the scan continues past this message.
      val info = ReflectUtil.getFieldValue(data, "info", who.obj) as ServiceInfo?
      "executing service ${info?.packageName}/${info?.name}"
    } catch (t: Throwable) {
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: $t")
      ""
    }
  }

  fun describeServiceData(who: Message, dataName: String): String {
    return try {
      val data = Class.forName("android.app.ActivityThread\$$dataName")
      val intent: Intent? =
          if ("BindServiceData" == dataName) ReflectUtil.getFieldValue(data, "intent", who.obj) as Intent?
          else if ("ServiceArgsData" == dataName) ReflectUtil.getFieldValue(data, "args", who.obj) as Intent?
          else null
      // Only flags exactly equal to 268435456 select the startForeground text. Flags holding that
      // value plus any other bit fall through to the executing-service text.
      return if (intent?.flags == 268435456) {
        "Context.startForegroundService() did not then call Service.startForeground()/${intent?.component?.flattenToShortString()}"
      } else
          "executing service ${intent?.component?.flattenToShortString()}"
    } catch (t: Throwable) {
      LLog.info("FIND_SYSTEM_MESSAGE", "exception: $t")
      ""
    }
  }
}
