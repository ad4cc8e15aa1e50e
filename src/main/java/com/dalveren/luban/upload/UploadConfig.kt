package com.dalveren.luban.upload

data class UploadConfig(
    /**
     * 是否只上传 Wifi
     */
    val uploadOnlyWifi: Boolean = true,

    /**
     * 失败重传最小间隔
     */
    val uploadRetryInterval: Long = 5 * 60 * 1000,

    /**
     * 上传时,文件最大值
     */
    val uploadFileMaxSize: Long = 100,

    /**
     * DB 中缓存条目最长保留时长，默认 7 天
     */
    val maxLocalStorageDuration: Long = 7 * 24 * 60 * 60 * 1000,

    /**
     * 失败重传 key
     */
    var lastRetryUploadKey: String = ""
) {
    /** The largest file that may be uploaded, in MB (the dump upload's name for [uploadFileMaxSize]). */
    val maxUploadFileSize: Long get() = uploadFileMaxSize
}
