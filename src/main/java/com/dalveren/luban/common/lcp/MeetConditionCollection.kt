package com.dalveren.luban.common.lcp

/**
 * What one traversal of a view tree found for one monitor: the opaque backgrounds, the rows of
 * repeated children (counted as one block each) and the single visible views.
 */
class MeetConditionCollection {
    val backgroundInfos: MutableList<ViewInfo> = ArrayList()
    val childInfos: MutableList<ViewInfo> = ArrayList()
    val viewInfos: MutableList<ViewInfo> = ArrayList()

    /** The largest block or single view found, null when nothing visible was. */
    fun largest(): ViewInfo? = (childInfos + viewInfos).maxByOrNull { it.area }
}
