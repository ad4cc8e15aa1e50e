/*
 * Describes how one page used one cached file: the page id, the file's url, a hit count, the last
 * access time and a source type. Equality and hashing use only the page and source, and the
 * natural ordering ranks entries by source priority, then count, then recency.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal class FileMetaInfo(
    @SerializedName("pageId") private val pageId: String,
    @SerializedName("url") var url: String,
    @SerializedName("count") var count: Int,
    @SerializedName("lastAccessTime") var lastAccessTime: Long,
    @SerializedName("source") private val source: SourceType
) : Comparable<FileMetaInfo>, Serializable {
    
    /**
     * Gives a no-argument constructor with empty strings, zeros and SourceType.OPEN_R, which Gson
     * can use when deserializing.
     */
    constructor() : this("", "", 0, 0, SourceType.OPEN_R)
    
    /**
     * Sorting ascending puts the higher source priority first, then the higher count, then the
     * later access time; for example, with equal priority, counts 5 and 2 give 2 - 5 = -3, so the
     * count-5 entry sorts before the other.
     */
    override fun compareTo(other: FileMetaInfo): Int {
        if (this.source.priority == other.source.priority) {
            return if (this.count == other.count) {
                other.lastAccessTime.compareTo(this.lastAccessTime)
            } else {
                other.count - this.count
            }
        }
        return other.source.priority - this.source.priority
    }
    
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FileMetaInfo) {
            return false
        }
        // The url, count and lastAccessTime fields are mutable but left out here, so updating them
        // never moves an entry inside a HashSet.
        return other.pageId == this.pageId && other.source == this.source
    }
    
    override fun hashCode(): Int {
        var result = 17
        result = result * 31 + pageId.hashCode()
        result = result * 31 + source.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "\n FileMetaInfo(\n " +
                "pageId='$pageId',\n " +
                "url='$url',\n " +
                "count= $count,\n " +
                "lastAccessTime=$lastAccessTime,\n " +
                "source='$source',"
    }
}
