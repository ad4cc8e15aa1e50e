/*
 * Builds a dispose log message that appends the current call stack, taken from a fresh Exception.
 */
package com.dalveren.luban.litewindow

import android.util.Log
import kotlin.jvm.functions.Function0

internal object WindowInputEventReceiverDispose1 : Function0<String> {
  override fun invoke(): String {
    return "WindowInputEventReceiver, dispose, caller:${Log.getStackTraceString(Exception())}"
  }
}
