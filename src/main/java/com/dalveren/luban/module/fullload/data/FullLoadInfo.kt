package com.dalveren.luban.module.fullload.data

import com.dalveren.luban.api.fullload.LoadTimeStage

/**
 * What one page's full-load measurement reports: the stages of its detection rounds, kept only when
 * stage sampling ([stagesEnabled]) chose this page.
 */
class FullLoadInfo {
    @Volatile
    var stagesEnabled: Boolean = false

    val stages: MutableList<LoadTimeStage> = ArrayList()
}
