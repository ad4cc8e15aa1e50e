package com.dalveren.shopeetracker.duration.model

/** One page end event of a page, as the RN side sends it (parsed by Gson). */
class PageEndModel {
    @JvmField var page_id: String? = null
    @JvmField var page_type: String? = null
    @JvmField var timestamp: Long = 0
}
