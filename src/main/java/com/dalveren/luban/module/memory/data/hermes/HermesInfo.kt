package com.dalveren.luban.module.memory.data.hermes

import com.dalveren.luban.common.model.ReportInfo

/**
 * One Hermes heap sample: the page that was resumed and the heap figures (name to bytes or count)
 * read when it came up.
 */
class HermesInfo : ReportInfo {
    var pageId: String = ""
    var entryActivityMemory: Map<String, Long>? = null
}
