/*
 * Gson-mapped record of one action on a term group, holding its group id, a status code and the
 * group version. All fields are mutable and default to zero.
 */
package com.ixbevo.merge_common.ui.user_terms.bean

data class UserTermOperation (
    /**
     * 隐私组id
     */
    @com.google.gson.annotations.SerializedName("group_id") var groupId: Int = 0,
    /**
     * 确认状态
     */
    @com.google.gson.annotations.SerializedName("status") var status: Int = 0,
    /**
     * 隐私组版本号
     */
    @com.google.gson.annotations.SerializedName("version") var version: Long = 0
)
