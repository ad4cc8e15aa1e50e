/*
 * Packs the arguments for one of two deferred jobs into four untyped slots, and run performs the
 * job chosen by taskKind. Kind 0 shows a slide bubble on a floating node. Any other kind reports a
 * download whose file rename failed.
 */
package com.dalveren.app.react.modules.app.fileloader

import com.google.gson.JsonElement
import com.dalveren.ccms.net.DownloadListener
import com.dalveren.ccms.net.DownloadManager2
import com.dalveren.ccms.util.CcmsLogger
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.render.FloatingNode
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView

@Suppress("UNCHECKED_CAST")
class FileLoaderTask : Runnable {

  private var taskKind = 0
  private var firstArg: Any? = null
  private var secondArg: Any? = null
  private var thirdArg: Any? = null
  private var fourthArg: Any? = null

  constructor(
      view: DynamicFloatingView,
      node: FloatingNode,
      params: Map<*, *>,
      context: ViewInfo
  ) {
    taskKind = 0
    firstArg = view
    secondArg = params
    thirdArg = context
    fourthArg = node
  }

  constructor(
      result: DownloadListener,
      reporter: DownloadManager2,
      reportKey: String,
      url: String
  ) {
    // Slot order differs from the first constructor: the report key goes in firstArg and the
    // listener in secondArg, and run reads them back that way.
    taskKind = 1
    secondArg = result
    thirdArg = reporter
    firstArg = reportKey
    fourthArg = url
  }

  override fun run() {
    // Any kind other than 0 takes the download branch. The casts hold because each slot is set
    // only by the matching constructor.
    when (taskKind) {
      0 ->
          (fourthArg as FloatingNode).showSlideBubble(
              firstArg as DynamicFloatingView,
              secondArg as Map<String, JsonElement>,
              thirdArg as ViewInfo)
      else ->
          (secondArg as DownloadListener).let { res ->
            (thirdArg as DownloadManager2).let { reporter ->
              val reportKey = firstArg as String
              val url = fourthArg as String
              // The listener and DownloadManager2 both receive the same result code 2 before the
              // log line.
              res.onResult(2, "")
              DownloadManager2.reportDownloadResult(reporter, reportKey, 2, url)
              CcmsLogger.info("V2", "download url is ${url} success , rename file failed")
            }
          }
    }
  }
}
