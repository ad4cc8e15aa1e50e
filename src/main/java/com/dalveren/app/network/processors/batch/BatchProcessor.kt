package com.dalveren.app.network.processors.batch

/**
 * The user component's batch processor (AppUserComponent.batchProcessor()); no caller uses a
 * member of it.
 */
class BatchProcessor
