package com.dalveren.shopeetracker.duration.model

/** One section shown event of a page, as the RN side sends it (parsed by Gson). */
class SectionShowModel {
    @JvmField var page_id: String? = null
    @JvmField var page_type: String? = null
    @JvmField var section_id: String? = null
    @JvmField var timestamp: Long = 0
}
