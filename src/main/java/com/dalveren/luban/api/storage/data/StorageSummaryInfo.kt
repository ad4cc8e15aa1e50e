/*
 * A storage snapshot for the device and the app, plus the large files gathered with it, where
 * every size starts at zero.
 */
package com.dalveren.luban.api.storage.data

data class StorageSummaryInfo(
    var totalDiskSize: Long = 0L,//总占用体积
    var availableDiskSize: Long = 0L,//可用体积
    var appUsedDiskSize: Long = 0L,//文件目录占用
    var appInternalSize: Long = 0L,//内部存储
    var appExternalSize: Long = 0L,//外部存储
    var appInstalledSize: Long = 0L,//应用安装包
    var fileList: List<PayloadItem> = emptyList()//当前采集到的超大文件
)
