package com.dalveren.luban.common.model

/** A measured record (an image load and the like) that a report carries as its payload. */
interface ReportInfo : PreReportPayload
