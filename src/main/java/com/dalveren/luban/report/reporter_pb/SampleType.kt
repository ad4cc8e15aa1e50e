package com.dalveren.luban.report.reporter_pb

/** The scale of a report's sample rate: percent or per mille. */
enum class SampleType {
    HUNDRED_PERCENT_SYSTEM,
    THOUSAND_PERCENT_SYSTEM
}
