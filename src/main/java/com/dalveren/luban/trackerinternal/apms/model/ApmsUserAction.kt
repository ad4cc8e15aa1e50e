package com.dalveren.luban.trackerinternal.apms.model

/** One monitor report (its protobuf bytes) on its way into the tracker's event cache. */
class ApmsUserAction(@JvmField val data: ByteArray)
