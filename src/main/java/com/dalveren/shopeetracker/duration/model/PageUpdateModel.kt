package com.dalveren.shopeetracker.duration.model

/** One page update event of a page, as the RN side sends it (parsed by Gson). */
class PageUpdateModel {
    @JvmField var page_id: String? = null
    @JvmField var page_type: String? = null
    @JvmField var data: Map<String, Any?>? = null
    @JvmField var timestamp: Long = 0
}
