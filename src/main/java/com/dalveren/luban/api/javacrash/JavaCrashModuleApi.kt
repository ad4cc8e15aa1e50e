package com.dalveren.luban.api.javacrash

/** The Java crash monitor. */
interface JavaCrashModuleApi {
    /** Reports an exception that a crash protection caught, as the crash it would have been. */
    fun reportProtectedException(e: Throwable)

    /** Finishes the activities left between the crashed page and the one below it. */
    fun finishMiddleActivity()
}
