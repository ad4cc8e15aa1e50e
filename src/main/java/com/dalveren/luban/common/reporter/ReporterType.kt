package com.dalveren.luban.common.reporter

/** Which reporter a saved report file is handed to, by the name [value] the report sender takes. */
enum class ReporterType(val value: String) {
    DEFAULT("default")
}
