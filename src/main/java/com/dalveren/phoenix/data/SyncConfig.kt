/*
 * Holds sync and scheduling settings that Gson reads, with each SerializedName key naming the JSON
 * field. Because every parameter has a default, missing keys keep the values shown; for example,
 * workFrequency is 86400, which is one day in seconds.
 */
package com.dalveren.phoenix.data

import com.google.gson.annotations.SerializedName

data class SyncConfig(
        //表示单位为秒，12 * 60 * 60
        @SerializedName("syncFrequency") var syncFrequency: Long = 43200L,

        //延时的时间为秒
        @SerializedName("delayTime") var delayTime: Long = 18000L,

        //采样率
        @SerializedName("sample_rate") var sampleRate: Int = 8,

        //work 调度的频率
        @SerializedName("workFrequency") var workFrequency: Long = 1 * 24 * 60 * 60,

        //支持scheduleJob 设备型号
        @SerializedName("checkSystemJobDevicesModel") var systemJobDevices: List<String>? = ArrayList(),

        //支持正常同步设备型号
        @SerializedName("checkSyncAccountDevicesModel") var syncAccountDevices: List<String>? = ArrayList()
) {
        /**
         * Reports only the two timing fields and leaves out the sample rate, the work frequency
         * and both device lists.
         */
        override fun toString(): String {
                return " syncFrequency = $syncFrequency delayTime = $delayTime"
        }
}
