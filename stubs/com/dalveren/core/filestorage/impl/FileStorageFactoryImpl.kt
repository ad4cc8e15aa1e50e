// Stands in for the maker's file storage module (core filestorage-impl, not served; the plugin list
// names it): makes the app's FileStorage over the app's own folders. Own code.
package com.dalveren.core.filestorage.impl

import android.content.Context
import com.dalveren.core.context.BaseContext
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.FileStorageFactory
import com.dalveren.core.filestorage.data.InstanceConfig

class FileStorageFactoryImpl : FileStorageFactory {
    override fun create(context: Context, baseContext: BaseContext, config: InstanceConfig): FileStorage =
        FileStorageImpl(context.applicationContext ?: context)
}
