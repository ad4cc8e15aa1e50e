package com.dalveren.shopeetracker.mmp

import org.json.JSONObject

/**
 * The measurement-partner ids of events, from the tracker config's "mmp_rules": keys are
 * "operation.page_type.page_section.target_type" (blank parts stay empty), values the ids.
 */
object MMPIDHandler {
    private val rules = java.util.concurrent.ConcurrentHashMap<String, String>()

    @JvmStatic
    fun apply(config: JSONObject) {
        rules.clear()
        for (key in config.keys()) {
            val id = config.optString(key)
            if (id.isNotEmpty()) rules[key] = id
        }
    }

    @JvmStatic
    fun getMMPIDBy(operation: String?, pageType: String?, pageSection: String?, targetType: String?): String? =
        rules[listOf(operation.orEmpty(), pageType.orEmpty(), pageSection.orEmpty(), targetType.orEmpty()).joinToString(".")]
}
