/*
 * Describes one downloadable template by url, md5, name and an optional string map, all read by
 * Gson, with equality and hashing by value over all four.
 */
package com.dalveren.app.dynamic.model

import com.google.gson.annotations.SerializedName

class TemplateDownloadInfo {
    @SerializedName("url")
    lateinit var url: String

    @SerializedName("md5")
    lateinit var md5: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("data")
    var data: Map<String, String>? = null

    /**
     * url, md5 and name are lateinit, so they must be set before hashCode, equals or toString is
     * called. Only data may be null, and it adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemplateDownloadInfo(url=$url, md5=$md5, name=$name, data=$data)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateDownloadInfo) return false

        if (this.url != other.url) return false
        if (this.md5 != other.md5) return false
        if (this.name != other.name) return false
        if (this.data != other.data) return false

        return true
    }
}
