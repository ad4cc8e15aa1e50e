/*
 * Routes callbacks from four unrelated interfaces to the host, which each method casts to the type
 * it needs. Only onChanged reads kind: kind 0 rebuilds a LoginActivity's consent list from
 * ConsentGroup data, and any other kind shows or hides a LivenessCheckView progress bar. The other
 * methods pass a BCA response to a web promise, send QUIC metrics to registered listeners, or run
 * a Runnable host inline.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import android.view.View
import androidx.lifecycle.Observer
import com.renreren.login.consentflow.bean.ConsentGroup
import com.renreren.login.ui.widget.ConsentView
import com.dalveren.addon.bcaflazz.bridge.web.GetBcaDataCardInfoBridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.cronet.lib.CronetMetricsHost
import com.dalveren.cronet.lib.QuicMetricsListener
import com.dalveren.cronet.lib.utils.CronetMetricsMapper
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import com.dalveren.shpssdk.device.TaskRunner
import com.dalveren.shpssdk.executor.TaskRequest

class CallbackAdapter(val host: Any, val kind: Int) :
  Observer<Any?>,
  BcaOperation.Callback<BaseModel>,
  QuicMetricsListener,
  TaskRequest.TaskCallback<Any?> {
  public override fun onChanged(consents: Any?) {
    when (kind) {
      0 -> {
        val activity = host as LoginActivity
        val groups = consents as List<ConsentGroup>?
        if (groups != null && !groups.isEmpty()) {
          // Old views are cleared first, so each emission replaces the list instead of adding to
          // it; each group gets its own ConsentView and TermCheckedListener.
          activity.termContainer.removeAllViews()
          activity.termContainer.visibility = View.VISIBLE
          for (group in groups) {
            val termView = ConsentView(activity, group)
            termView.setOnCheckedChangeListener(TermCheckedListener(activity, group))
            activity.termContainer.addView(termView)
          }
        } else {
          // A null or empty list hides the whole container.
          activity.termContainer.visibility = View.GONE
        }
      }
      else -> {
        val view = host as LivenessCheckView
        val show = consents as Boolean
        if (show) {
          view.binding.progressBar.visibility = View.VISIBLE
        } else {
          view.binding.progressBar.visibility = View.GONE
        }
      }
    }
  }

  public override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
    val bridge = host as GetBcaDataCardInfoBridge
    val webPromise = bridge.webPromise
    // If the bridge has no promise, the response goes nowhere.
    webPromise?.resolve(response)
  }

  public override fun onQuicFinished(metrics: Map<String, Any>) {
    val host = host as CronetMetricsHost
    try {
      // Metrics are mapped again for each listener; an exception from mapping or from a listener
      // ends the loop, so later listeners get nothing.
      for (listener in host.listeners.values) {
        listener.onMetrics(CronetMetricsMapper.toMetrics(metrics))
      }
    } catch (ignored: Exception) {
      ignored.message
    }
  }

  public override fun onDoTask(): Any? {
    // The host must be a Runnable, and whatever TaskRunner.runInline returns becomes the task
    // result.
    return TaskRunner.runInline(host as Runnable)
  }
}
