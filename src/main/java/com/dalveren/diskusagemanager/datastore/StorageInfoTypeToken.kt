package com.dalveren.diskusagemanager.datastore

import com.google.gson.reflect.TypeToken
import com.dalveren.diskusagemanager.data.StorageInfo

/** The type under which a stored storage snapshot is read back. */
class StorageInfoTypeToken : TypeToken<StorageInfo>()
