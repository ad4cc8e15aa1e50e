package com.ixbevo.dynamic.base.node

import com.google.gson.reflect.TypeToken
import com.ixbevo.dynamic.tracking.TrackingItem

// 全埋点列表
class TrackingListType : TypeToken<List<TrackingItem?>?>()
