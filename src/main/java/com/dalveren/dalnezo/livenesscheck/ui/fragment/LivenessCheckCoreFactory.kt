/*
 * Used as a lazy initializer: each invoke builds a new LivenessCheckCore bound to the context's
 * Application.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment

import android.app.Application
import android.content.Context
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore

class LivenessCheckCoreFactory(private val context: Context) : () -> LivenessCheckCore {
  override fun invoke(): LivenessCheckCore {
    // The cast throws if applicationContext is not an Application.
    return LivenessCheckCore(context.applicationContext as Application)
  }
}
