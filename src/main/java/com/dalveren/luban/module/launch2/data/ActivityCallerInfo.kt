/*
 * Holds what is known about how one activity was launched, as a Gson record whose JSON keys come
 * from the annotations. equals and hashCode cover all eight fields, so two records match only when
 * every field matches.
 */
package com.dalveren.luban.module.launch2.data

import com.google.gson.annotations.SerializedName

class ActivityCallerInfo {

    @SerializedName("hashCode")
    var activityHash: Int = 0

    @SerializedName("get_referrer")
    var referrer: String = ""

    @SerializedName("reflect_referrer")
    var reflectReferrer: String = ""

    @SerializedName("launched_package")
    var launchedPackage: String = ""

    @SerializedName("launched_uid")
    var launchedUid: String = ""

    @SerializedName("order")
    var order: Int = 0

    @SerializedName("activity_name")
    var activityName: String = ""

    @SerializedName("page_id")
    var pageId: String = ""

    /**
     * Folds the fields with the usual 31 multiplier, in the same order equals compares them. Int
     * overflow wraps silently. All fields are var, so the value changes whenever any field is
     * reassigned.
     */
    override fun hashCode(): Int {
        var result = activityHash
        result = 31 * result + referrer.hashCode()
        result = 31 * result + reflectReferrer.hashCode()
        result = 31 * result + launchedPackage.hashCode()
        result = 31 * result + launchedUid.hashCode()
        result = 31 * result + order
        result = 31 * result + activityName.hashCode()
        result = 31 * result + pageId.hashCode()
        return result
    }

    /**
     * The labels getReferrer and launchedPkg differ from the property names.
     */
    override fun toString(): String {
        return "ActivityCallerInfo(hashCode=$activityHash, getReferrer=$referrer, " +
                "reflectReferrer=$reflectReferrer, launchedPkg=$launchedPackage, " +
                "launchedUid=$launchedUid, order=$order, " +
                "activityName=$activityName, pageId=$pageId)"
    }

    /**
     * order is compared too, so two records of the same activity stored at different positions are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityCallerInfo) return false

        if (activityHash != other.activityHash) return false
        if (referrer != other.referrer) return false
        if (reflectReferrer != other.reflectReferrer) return false
        if (launchedPackage != other.launchedPackage) return false
        if (launchedUid != other.launchedUid) return false
        if (order != other.order) return false
        if (activityName != other.activityName) return false
        if (pageId != other.pageId) return false

        return true
    }
}
