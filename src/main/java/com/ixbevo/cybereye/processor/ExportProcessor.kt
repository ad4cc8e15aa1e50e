package com.ixbevo.cybereye.processor

import com.dalveren.react.sdk.ReactSdkUtils
import com.ixbevo.cybereye.exporter.LogExporter
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Collects records while recording is on and hands them to every exporter in batches: at once when
 * the configured batch size is reached, else when the export interval (seconds) after the first
 * record of a batch has passed. [run] exports whatever is collected.
 */
class ExportProcessor(private val exporters: List<LogExporter>) : Processor, Runnable {
    val records: MutableList<Any> = Collections.synchronizedList(ArrayList())

    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    @Volatile
    private var scheduled = false

    override fun add(record: Any) {
        val config = ReactSdkUtils.config
        if (!config.recordEnable) {
            return
        }
        records.add(record)
        if (records.size >= config.exportMaxBatchRecords) {
            scheduler.execute(this)
        } else if (!scheduled) {
            scheduled = true
            scheduler.schedule({
                scheduled = false
                run()
            }, config.exportTimeInterval.toLong(), TimeUnit.SECONDS)
        }
    }

    override fun run() {
        val batch = synchronized(records) {
            ArrayList(records).also { records.clear() }
        }
        if (batch.isEmpty()) {
            return
        }
        for (exporter in exporters) {
            exporter.export(batch)
        }
    }
}
