/*
 * Describes one term group as Gson reads it from JSON, with each property bound to its snake_case
 * key. Every constructor parameter has a default, so a no-arg constructor exists. Keys missing
 * from the JSON keep those defaults: zero for ids and versions, null for texts and lists, and
 * false for flags.
 */
package com.ixbevo.merge_common.ui.user_terms.bean

/**
 * Because terms is typed List<Any?>, Gson fills it with generic maps, lists, strings or numbers
 * rather than with a term class.
 */
data class UserTermGroupLocal(
    /**
     * 隐私组id
     */
    @com.google.gson.annotations.SerializedName("group_id") var groupId: Int = 0,
    /**
     * 版本号
     */
    @com.google.gson.annotations.SerializedName("latest_version") val latestVersion: Long = 0,
    /**
     * 隐私数据
     */
    @com.google.gson.annotations.SerializedName("terms") val terms: List<Any?>? = null,
    /**
     * 当前版本修改的语言环境
     */
    @com.google.gson.annotations.SerializedName("language") val language: String? = null,
    /**
     * 隐私Title
     */
    @com.google.gson.annotations.SerializedName("title") val title: String? = null,
    /**
     * 简要描述
     */
    @com.google.gson.annotations.SerializedName("summary") val summary: String? = null,
    /**
     * 弹框中checkbox描述
     */
    @com.google.gson.annotations.SerializedName("checkbox_text") val checkboxText: String? = null,
    /**
     * 超链接
     */
    @com.google.gson.annotations.SerializedName("checkbox_text_links") val checkboxTextLinks: List<String>? = null,
    /**
     * 是否显示checkbox
     */
    @com.google.gson.annotations.SerializedName("show_checkbox") val isShowCheckbox: Boolean = false,
    /**
     * checkbox默认状态是否选中
     */
    @com.google.gson.annotations.SerializedName("default_checked") val isDefaultChecked: Boolean = false,
    /**
     * 是否必选
     */
    @com.google.gson.annotations.SerializedName("required") val isRequired: Boolean = false
)
