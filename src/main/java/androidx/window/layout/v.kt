package androidx.window.layout

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * The executor that layout callbacks are handed to: b posts them to the main thread.
 */
object v {

    @JvmField
    val b: Executor = Executor { command -> Handler(Looper.getMainLooper()).post(command) }
}
