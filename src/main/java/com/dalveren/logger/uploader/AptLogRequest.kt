package com.dalveren.logger.uploader

/**
 * Asks the adapters to upload the logs of one AptLogTask, named by its [code].
 */
class AptLogRequest(val code: Int)
