/*
 * Gson snapshot of process importance data, where -1 and empty defaults mark values not yet set.
 * equals and hashCode cover all six fields.
 */
package com.dalveren.luban.module.launch2.data

import android.os.Process
import com.google.gson.annotations.SerializedName

class AppProcessInfo {

    // importance
    @SerializedName("importance")
    var importance: Int = -1

    // importance_reason_code
    @SerializedName("importance_reason_code")
    var importanceReasonCode: Int = -1

    // importance_reason_pid
    @SerializedName("importance_reason_pid")
    var importanceReasonPid: Int = -1

    // importance_reason_component
    @SerializedName("importance_reason_component")
    var importanceReasonComponent: String = ""

    // pid
    @SerializedName("pid")
    var pid: Int = -1

    // my pid
    @SerializedName("my_pid")
    var myPid: Int = Process.myPid()

    /**
     * Combines fields with the 31 multiplier in equals order. toInt on an Int returns it
     * unchanged, and overflow wraps.
     */
    override fun hashCode(): Int {
        var result = importance
        result = 31 * result + importanceReasonCode.toInt()
        result = 31 * result + importanceReasonPid.toInt()
        result = 31 * result + importanceReasonComponent.hashCode()
        result = 31 * result + pid.toInt()
        result = 31 * result + myPid.toInt()
        return result
    }

    /**
     * myPid is labelled my_pid, matching its JSON key rather than the property name.
     */
    override fun toString(): String {
        return "AppProcessInfo(importance=$importance," +
                " importanceReasonCode=$importanceReasonCode, " +
                "importanceReasonPid=$importanceReasonPid, " +
                "importanceReasonComponent=$importanceReasonComponent, " +
                "pid=$pid, my_pid=$myPid)"
    }

    /**
     * myPid comes from Process.myPid() when the object is built, so snapshots built in different
     * processes differ unless myPid is reassigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppProcessInfo) return false

        if (importance != other.importance) return false
        if (importanceReasonCode != other.importanceReasonCode) return false
        if (importanceReasonPid != other.importanceReasonPid) return false
        if (importanceReasonComponent != other.importanceReasonComponent) return false
        if (pid != other.pid) return false
        if (myPid != other.myPid) return false

        return true
    }
}
