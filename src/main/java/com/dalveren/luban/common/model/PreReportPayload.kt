package com.dalveren.luban.common.model

/** What a report hands to the monitor-event listeners before it goes out. */
interface PreReportPayload
