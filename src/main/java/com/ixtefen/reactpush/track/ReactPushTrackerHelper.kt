package com.ixtefen.reactpush.track

/**
 * The events of making bundles ready to render, sent to a [Tracker] as event [EVENT_ID]. Each
 * event's values are the step ([TrackType] value), the error code (0 for success), the load source,
 * the stage number and the time; its tags are the bundle name, the config type or manifest version,
 * the page and a message.
 */
class ReactPushTrackerHelper(private val tracker: Tracker) {

    private fun send(
        names: List<String>,
        type: TrackType,
        code: Int,
        source: Int,
        stage: Int,
        info: String?,
        page: String?,
        message: String?,
    ) {
        val now = System.currentTimeMillis().toDouble()
        for (name in names) {
            tracker.track(
                EVENT_ID,
                listOf(type.value.toDouble(), code.toDouble(), source.toDouble(), stage.toDouble(), now),
                listOf(name, info ?: "", page ?: "", message ?: ""),
            )
        }
    }

    /** A load of these bundles starts; [source] tells who asked (1 a page, 2 a bundle list). */
    fun trackLoad(names: List<String>, source: Int, configType: String?, page: String?) {
        send(names, TrackType.LOAD_BUNDLE, 0, source, 0, configType, page, null)
    }

    /** The load of these bundles ended with [code]: 0 when they can be rendered. */
    fun trackResult(names: List<String>, code: Int, message: String?) {
        send(names, TrackType.END, code, 0, 0, null, null, message)
    }

    /** The prepackaged bundles are unpacked for a load from [source]. */
    fun trackUnpack(names: List<String>, source: Int, configType: String?, page: String?) {
        send(names, TrackType.UNPACK_PREPACKAGE, 0, source, 0, configType, page, null)
    }

    /** These bundles are rendered from the manifest [version]. */
    fun trackVersion(names: List<String>, version: String?) {
        send(names, TrackType.LOAD_BUNDLE, 0, 0, 0, version, null, null)
    }

    companion object {
        const val EVENT_ID = 9036

        /** The load failed with [code] at [stage] before any step ran. */
        @JvmStatic
        fun trackFailure(helper: ReactPushTrackerHelper, names: List<String>, code: Int, message: String?, stage: Int) {
            helper.send(names, TrackType.END, code, 0, stage, null, null, message)
        }

        /** The step [type] of the start bundles is reached at [stage]. */
        @JvmStatic
        fun trackUnpackStage(helper: ReactPushTrackerHelper, names: List<String>, type: TrackType, message: String?, stage: Int) {
            helper.send(names, type, 0, 0, stage, null, null, message)
        }

        /** The step [type] starts for these bundles. */
        @JvmStatic
        fun trackUnpackStart(helper: ReactPushTrackerHelper, names: List<String>, type: TrackType) {
            helper.send(names, type, 0, 0, 0, null, null, null)
        }

        /** The load of the start bundles ended with [code] at [stage]. */
        @JvmStatic
        fun trackEnd(helper: ReactPushTrackerHelper, names: List<String>, code: Int, message: String?, stage: Int) {
            helper.send(names, TrackType.END, code, 0, stage, null, null, message)
        }
    }
}
