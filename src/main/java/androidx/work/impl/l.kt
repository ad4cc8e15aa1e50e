package androidx.work.impl

import android.content.Context
import androidx.work.WorkManager

/**
 * The short name under which the app reaches WorkManager: [c] gets the app's WorkManager, [a]
 * cancels the work filed under a name, whether as unique work or as a tag.
 */
class l(private val workManager: WorkManager) {
    fun a(name: String) {
        workManager.cancelUniqueWork(name)
        workManager.cancelAllWorkByTag(name)
    }

    companion object {
        @JvmStatic
        fun c(context: Context): l = l(WorkManager.getInstance(context))
    }
}
