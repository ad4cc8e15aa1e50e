package com.dalveren.luban.api.denominatorreport

/** What a denominator report counts; [value] is sent with it. */
enum class DenominatorReportType(val value: Int) {
    DRE_INIT(1)
}
