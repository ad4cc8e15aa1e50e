package com.dalveren.app.diskusagemanager

import com.dalveren.diskusagemanager.data.VersionedMapping

/** Orders version windows newest first: by start version, then open-ended before bounded. */
class MappingVersionComparator : Comparator<VersionedMapping> {
    override fun compare(a: VersionedMapping, b: VersionedMapping): Int {
        if (a.startVersion != b.startVersion) {
            return b.startVersion.compareTo(a.startVersion)
        }
        val aEnd = if (a.endVersion == -1L) Long.MAX_VALUE else a.endVersion
        val bEnd = if (b.endVersion == -1L) Long.MAX_VALUE else b.endVersion
        return bEnd.compareTo(aEnd)
    }
}
