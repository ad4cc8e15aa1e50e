package com.dalveren.luban.api.custom

import com.dalveren.luban.common.model.common.CommonInfo

/**
 * A custom metric event: an event type with string dimensions and number values. The builder
 * methods add to the event and return it; [report] hands it to the reporter it was created with.
 */
class CustomEvent @JvmOverloads constructor(
    val eventType: Int,
    private val reporter: ((CustomEvent) -> Unit)? = null
) {
    val dimensions: MutableList<String> = ArrayList()

    /** The common info of the report (block events). */
    var commonInfo: CommonInfo? = null

    /** The block threshold (millis) of a block event. */
    var blockTime: Long = 0L

    /** When the block ended (uptime millis). */
    var endTime: Long = 0L

    /** What the JS frame-graph dump of a block gave: its size and the file it wrote. */
    var frameGraphResult: Pair<Long, String?>? = null

    val values: MutableList<Double> = ArrayList()

    var timestamp: Long = System.currentTimeMillis()
        private set

    var page: String? = null
        private set

    var key: String? = null
        private set

    fun addField(field: String?): CustomEvent = apply { dimensions.add(field ?: "") }

    fun addString(value: String?): CustomEvent = addField(value)

    fun append(value: String?): CustomEvent = addField(value)

    fun add(value: String?): CustomEvent = addField(value)

    fun withTag(tag: String?): CustomEvent = addField(tag)

    fun withTags(tags: List<String>?): CustomEvent = apply { tags?.let { dimensions.addAll(it) } }

    fun setDimensions(dimensions: List<String>): CustomEvent = apply {
        this.dimensions.clear()
        this.dimensions.addAll(dimensions)
    }

    fun addValue(value: String?): CustomEvent = addField(value)

    fun addValue(value: Number): CustomEvent = apply { values.add(value.toDouble()) }

    fun addNumber(value: Number): CustomEvent = addValue(value)

    fun addLong(value: Long): CustomEvent = addValue(value)

    fun withValue(value: Double): CustomEvent = addValue(value)

    fun withValues(values: List<Number>?): CustomEvent = apply { values?.forEach { this.values.add(it.toDouble()) } }

    fun setValues(values: List<Double>): CustomEvent = apply {
        this.values.clear()
        this.values.addAll(values)
    }

    fun withTimestamp(timestamp: Long): CustomEvent = apply { this.timestamp = timestamp }

    fun setPage(page: String?): CustomEvent = apply { this.page = page }

    fun setKey(key: String?): CustomEvent = apply { this.key = key }

    fun report() {
        reporter?.invoke(this)
    }

    override fun toString(): String =
        "CustomEvent(type=$eventType, key=$key, page=$page, dimensions=$dimensions, values=$values, timestamp=$timestamp)"
}
