package com.dalveren.luban.module.reporter

/** Who a network record is reported for: the monitor's own (inner) reporter. */
enum class ReporterType {
    INNER_REPORTER
}
