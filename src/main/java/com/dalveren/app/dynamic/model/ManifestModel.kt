/*
 * Holds a template manifest read by Gson, with each field matched to the snake_case key in its
 * annotation and compared by value over all four fields. Every field starts as null, so a key
 * absent from the JSON leaves that field null.
 */
package com.dalveren.app.dynamic.model

import com.google.gson.annotations.SerializedName

class ManifestModel {

    @SerializedName("file_version")
    val fileVersion: String? = null

    @SerializedName("min_sdk_version_code")
    val minSdkVersionCode: Int? = null

    @SerializedName("template_version")
    val templateVersion: String? = null

    @SerializedName("template_version_code")
    val templateVersionCode: Int? = null

    override fun toString(): String {
        return "ManifestModel(fileVersion=$fileVersion, minSDKVersionCode=$minSdkVersionCode, templateVersion=$templateVersion, templateVersionCode=$templateVersionCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManifestModel) return false

        if (this.fileVersion != other.fileVersion) return false
        if (this.minSdkVersionCode != other.minSdkVersionCode) return false
        if (this.templateVersion != other.templateVersion) return false
        if (this.templateVersionCode != other.templateVersionCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, the same as in equals, where two nulls match. For example, all four
        // fields null gives ((0*31+0)*31+0)*31+0 = 0.
        var result = fileVersion?.hashCode() ?: 0
        result = result * 31 + (minSdkVersionCode?.hashCode() ?: 0)
        result = result * 31 + (templateVersion?.hashCode() ?: 0)
        result = result * 31 + (templateVersionCode?.hashCode() ?: 0)
        return result
    }


}
