/*
 * Loads a native library by name as a function value, trying System.loadLibrary first and then
 * LoadLibraryHook if that throws and the hook is enabled, and reports every failure as false
 * instead of throwing.
 */
package com.dalveren.luban.base.basic

import android.content.Context
import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook

class LoadLibraryAction : (Context?, String) -> Boolean {
    companion object {
        val instance = LoadLibraryAction()
    }

    override fun invoke(ctx: Context?, soName: String): Boolean {
        try {
            try {
                System.loadLibrary(soName)
            } catch (t: Throwable) {
                // fall back to the hook's loader when it is available
                if (LoadLibraryHook.isEnabled()) {
                    LoadLibraryHook.loadLibrary(soName)
                } else {
                    // Rethrowing lets the outer catch turn the original error into a false result.
                    throw t
                }
            }

            return true
        } catch (t: Throwable) {
            return false
        }
    }
}
