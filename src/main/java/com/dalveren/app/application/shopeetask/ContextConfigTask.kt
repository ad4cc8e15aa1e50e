package com.dalveren.app.application.shopeetask

import android.database.CursorWindow
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.imageeditor.ImageEditorModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.DeviceUtils
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.impl.FileStorageFactoryImpl
import com.dalveren.core.mmkvimpl.MmkvDataStoreProvider
import com.dalveren.sharing.SharingModule

/**
 * Startup task that configures core Shopee modules.
 */
class ContextConfigTask(
    private val application: ShopeeApplication
) : StartupTask(
    "ShopeeContextConfigTask",
    false,
    application
) {
    override fun execute(taskName: String) {
        // cursor window fix
        try {
            // Raises the static cursor window size to 1 MB. If the field is absent or
            // inaccessible, the default stays and the rest of the task still runs.
            val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            field[null] = 1 * 1024 * 1024 // 1 MB
        } catch (t: Throwable) {
            // reflection failures are ignored
        }
        // These modules take the module context, not the application itself; DeviceUtils takes the
        // application.
        AppLogger.baseContext = application.moduleContext
        ImageEditorModule.baseContext = application.moduleContext
        SharingModule.baseContext = application.moduleContext
        // As in the other processes, the data store is registered before the logger (ToastInitTask).
        DataStoreManager.register(MmkvDataStoreProvider(application))
        // The file storage module is set up with the other core modules, before the logger and the
        // app component's storage read it.
        FileStorageHolder.factory = FileStorageFactoryImpl()
        DeviceUtils.init(application)
    }
}
