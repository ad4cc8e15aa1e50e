package com.dalveren.friends.bizcommon.tracking

/**
 * Supplies the page and target of a tracking key, as the entity that upLoadTrackingData sends.
 */
interface TrackDataProvider {
    fun getUpLoadEventEntity(key: String): UploadEventEntity
}
