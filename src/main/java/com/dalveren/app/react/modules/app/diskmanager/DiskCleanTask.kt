package com.dalveren.app.react.modules.app.diskmanager

import com.ixtefen.android.appkit.logging.AppLogger
import java.io.File

/**
 * Deletes the images of [manager]'s folder whose last recorded use is older than the config's
 * maximum age, counted back from [now], together with their records.
 */
class DiskCleanTask(private val manager: DiskManager, private val now: Long) : Runnable {
    override fun run() {
        val dao = manager.daoHelper?.dao ?: return
        try {
            val expired = dao.queryBuilder().where()
                .lt("last_access_time", now - manager.config.maxAgeMillis)
                .query()
            for (image in expired) {
                val file = File(manager.directoryPath, image.name)
                if (!file.exists() || file.delete()) {
                    dao.delete(image)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }
}
