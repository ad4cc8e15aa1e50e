/*
 * Carries a page id and a numeric command read by Gson from snake_case keys, with value equality
 * and hashing over both nullable fields.
 */
package com.dalveren.app.dynamic.refresh

import com.google.gson.annotations.SerializedName

class NotiDynamicUIRefreshData {

    @SerializedName("page_id")
    val pageId: String? = null

    @SerializedName("cmd")
    val cmd: Int? = null

    override fun toString(): String {
        return "NotiDynamicUIRefreshData(pageId=$pageId, cmd=$cmd)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotiDynamicUIRefreshData) return false

        if (this.pageId != other.pageId) return false
        if (this.cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, pageId null and cmd 2 give 0*31+2 = 2.
        var result = pageId?.hashCode() ?: 0
        result = result * 31 + (cmd?.hashCode() ?: 0)
        return result
    }

}
