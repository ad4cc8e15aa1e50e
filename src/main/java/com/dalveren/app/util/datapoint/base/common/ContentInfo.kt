/*
 * Holds a trigger time and the source that triggered a sync.
 */
package com.dalveren.app.util.datapoint.base.common

data class ContentInfo(val timeNow: Int, val triggerSource: String)
