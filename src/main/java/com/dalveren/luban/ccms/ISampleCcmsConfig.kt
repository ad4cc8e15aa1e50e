package com.dalveren.luban.ccms

/**
 * A monitor's remote config that carries a sample rate; the task name decides its scale
 * (percent, per mille or per ten thousand, see ReportSampler).
 */
interface ISampleCcmsConfig {
    val sampleRate: Int
}
