/*
 * Connects block (stall) monitoring to the module framework. The base module gets a task factory
 * built from a feature toggle and remote config, the shared HTTP reporter, a "block" cache
 * directory, and BlockInfo parsing of stored JSON. reportBlock is the live entry point. It goes
 * ahead only when the blockReportInput toggle is on, a "BLOCK" task is registered, and the type is
 * INPUT or IDLE_HANDLER. It then hands a BlockReportRunnable to the block task's handler.
 * Reporting data that already exists is delegated to base-module helpers. Block events get no
 * extra info and no secondary reporter.
 */
package com.dalveren.luban.module.block.business

import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.block.BlockType
import com.dalveren.luban.base.filecache.extension.ensureExists
import com.dalveren.luban.base.filecache.service.FileCacheDir
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CacheStrategies
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.module.block.data.BlockInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.portal.BaseModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File
import java.util.concurrent.locks.Lock

class BlockModule : BaseModule(), BlockModuleApi {

  /**
   * Each call builds a new factory from the blockMonitor toggle and config values current at that
   * moment.
   */
  override fun taskFactory(): TaskProvider = BlockTaskFactory(FeatureToggles.blockMonitor, CcmsApmConfig.blockMonitor)

  override fun cacheDir(): FileCacheDir = fileMgr

  override fun reporter(): ReportSampler = HttpReporter.instance

  override fun canReport(): Boolean = true

  override fun fileLock(): Lock = fileLock

  override fun createInfo(json: String): ReportData {
    return BlockInfo(json)
  }

  override fun createExtraInfo(): ReportData? = null

  override fun extraReporter(
    eventUUID: String,
    file: File,
    appVersion: String,
    buildUuid: String,
  ): ReportSampler? {
    return null
  }

  override fun fileCacheDir(): FileCacheDir {
    // Resolves the "block" cache directory with the default strategy. Creating the root folder up
    // front means later file writes find it present.
    val cacheService = FileCacheService.getCacheDir(FILE_DIR, CacheStrategies.defaultStrategy())
    cacheService.rootDir.ensureExists()
    return cacheService
  }

  override fun reportBlock(
    type: BlockType,
    stackTraces: Array<StackTraceElement>,
    startTime: Long,
    endTime: Long,
  ) {
    LLog.log(TAG, "reportBlock")
    if (!FeatureToggles.blockReportInput) {
      LLog.log(TAG, "reportBlock, toggle 'blockReportInput' is off, skip!")
      return
    }
    LLog.log(TAG, "reportBlockStart")
    // If no "BLOCK" task is registered, task is null and the report is silently dropped. A
    // registered task of any other class would make this cast throw.
    val task = ModuleManager.getTask("BLOCK") as BlockTask?
    task?.let { blockTask ->
      if (type == BlockType.INPUT || type == BlockType.IDLE_HANDLER) {
        if (!FeatureToggles.blockReportInput) {
          LLog.log("BLOCK_Task", "blockReportInput is off, skip!")
        } else {
          // The task config must be a BlockMonitor, or this cast throws. Its inputSampleRate
          // decides how often these blocks are actually reported.
          val inputSampleRate = (blockTask.property.config as CcmsApmConfig.BlockMonitor).inputSampleRate
          // Input and idle-handler blocks are reported through the block task's handler.
          val reportRunnable = BlockReportRunnable(
            inputSampleRate,
            type,
            stackTraces,
            startTime,
            endTime
          )
          // Posting to the shared handler means sampling and reporting run there, not inline in
          // reportBlock.
          BlockTask.handler.post(reportRunnable)
        }
      }
    }
  }

  /**
   * Delegates to the base module's bulk upload of cached files.
   */
  override suspend fun reportExistsData() {
    reportAllExistsData()
  }

  override fun reportBlockData(file: File?) {
    reportData(file)
  }

  override fun install() {
    LLog.log(TAG, "BlockModule install")
  }

  companion object {
    private const val TAG = "BLOCK_Module"
    private const val FILE_DIR = "block"
  }

}
