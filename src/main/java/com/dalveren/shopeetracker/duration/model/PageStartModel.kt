package com.dalveren.shopeetracker.duration.model

/** One page start event of a page, as the RN side sends it (parsed by Gson). */
class PageStartModel {
    @JvmField var page_id: String? = null
    @JvmField var page_type: String? = null
    @JvmField var data: Map<String, Any?>? = null
    @JvmField var timestamp: Long = 0
}
