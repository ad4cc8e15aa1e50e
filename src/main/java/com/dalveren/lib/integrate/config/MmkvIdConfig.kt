package com.dalveren.lib.integrate.config

/**
 * The MMKV ids of the stores kept per user: a store's id is its name joined to the user id.
 */
object MmkvIdConfig {
    /**
     * The ids these stores had before they were kept per user (the bare names), now left over on
     * disk.
     */
    @JvmField
    val legacyIds: List<String> = listOf(
        "feature_toggles",
        "feature_toggles_v2",
        "launch_feature_toggles_v2",
        "unread",
        "ab_testing",
        "app_status",
        "data_point_job_config_store",
        "parent_action_id_list",
        "react_job_config_store",
        "shopee_track_logger"
    )

    /** The id of the store [name] of the given user, e.g. ("unread", 42) gives "unread_42". */
    @JvmStatic
    fun userMmkvId(name: String, userId: Long): String = "${name}_$userId"
}
