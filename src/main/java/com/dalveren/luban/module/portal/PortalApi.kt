package com.dalveren.luban.module.portal

/** Told of each crash report converted from an earlier run's files, so it can send it. */
interface PortalApi {
    /** [path] is the converted report file, [eventId] the report's event id ("NoId" when none). */
    fun onConvertHistory(path: String, eventId: String)
}
