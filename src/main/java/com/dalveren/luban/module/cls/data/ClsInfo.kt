package com.dalveren.luban.module.cls.data

/** The layout-shift report of one page: made at most once, noting whether the page had resumed. */
class ClsInfo {
    var hasReported = false
    var resumed = false
}
