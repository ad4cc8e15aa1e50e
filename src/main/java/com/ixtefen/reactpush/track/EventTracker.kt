package com.ixtefen.reactpush.track

/**
 * The load events of React bundles, sent to a [Tracker] as event [EVENT_ID]. Each event's values
 * are start time, end time, total size, error code, step type, duration, retry count and status;
 * its tags are the manifest version, the bundle or plugin name and a message. A step of a plugin
 * is recorded when it begins and reported when it ends, with its duration and size.
 */
class EventTracker(private val tracker: Tracker) {

    /** A plugin step under way: its type, start time and the size of its download. */
    class Record(val type: TrackType, val startTime: Long, val message: String?) {
        @JvmField
        var totalSize = 0L
    }

    /** The step each plugin is in, by plugin name. Guarded by this tracker. */
    @JvmField
    val records = HashMap<String, Record>()

    private fun send(
        name: String,
        type: TrackType,
        code: Int,
        startTime: Long,
        totalSize: Long,
        version: String?,
        message: String?,
    ) {
        val now = System.currentTimeMillis()
        val duration = if (startTime > 0) now - startTime else 0L
        val status = if (code == 0) 1 else 0
        tracker.track(
            EVENT_ID,
            listOf(
                startTime.toDouble(), now.toDouble(), totalSize.toDouble(), code.toDouble(),
                type.value.toDouble(), duration.toDouble(), 0.0, status.toDouble(),
            ),
            listOf(version ?: "", name, message ?: ""),
        )
    }

    /** The end of loading these bundles: 0 for success, else the error code and its message. */
    fun track(names: List<String>, code: Int, message: String?) {
        names.forEach { send(it, TrackType.END, code, 0L, 0L, null, message) }
    }

    /** These bundles enter the given step. */
    fun trackLoad(names: List<String>, type: TrackType) {
        names.forEach { record(this, it, type) }
    }

    /** A sync to the manifest [version] starts for these bundles. */
    fun trackSync(names: List<String>, version: String?) {
        names.forEach { send(it, TrackType.START, 0, System.currentTimeMillis(), 0L, version, "sync") }
    }

    /** Downloads of these plugins start, into [rootDir]. */
    fun startDownload(names: List<String>, code: Int, rootDir: String?, message: String?) {
        names.forEach {
            record(this, it, TrackType.DOWNLOAD_BUNDLE, message)
            send(it, TrackType.START, code, System.currentTimeMillis(), 0L, null, rootDir)
        }
    }

    /** A plugin's download failed with [errorCode]; [detail] names what was downloaded. */
    fun logFailure(pluginName: String, errorCode: Int, message: String?, detail: String) {
        val record = synchronized(this) { records[pluginName] }
        send(
            pluginName,
            record?.type ?: TrackType.DOWNLOAD_BUNDLE,
            errorCode,
            record?.startTime ?: 0L,
            record?.totalSize ?: 0L,
            null,
            listOfNotNull(message, detail).joinToString(" "),
        )
    }

    companion object {
        const val EVENT_ID = 9034

        /** The plugin's step [type] begins now; the download size seen so far is kept. */
        @JvmStatic
        @JvmOverloads
        fun record(tracker: EventTracker, pluginName: String, type: TrackType, message: String? = null) {
            synchronized(tracker) {
                val previous = tracker.records[pluginName]
                tracker.records[pluginName] = Record(type, System.currentTimeMillis(), message).also {
                    it.totalSize = previous?.totalSize ?: 0L
                }
            }
        }

        /** The plugin's current step ends: 0 for success, else the error code and its message. */
        @JvmStatic
        @JvmOverloads
        fun report(tracker: EventTracker, pluginName: String, code: Int = 0, message: String? = null) {
            val record = synchronized(tracker) { tracker.records.remove(pluginName) }
            tracker.send(
                pluginName,
                record?.type ?: TrackType.END,
                code,
                record?.startTime ?: 0L,
                record?.totalSize ?: 0L,
                null,
                message ?: record?.message,
            )
        }
    }
}
