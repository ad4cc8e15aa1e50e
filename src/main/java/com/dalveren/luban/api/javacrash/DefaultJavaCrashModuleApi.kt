package com.dalveren.luban.api.javacrash

/** Stands for the Java crash monitor while it is not deployed: it reports and finishes nothing. */
class DefaultJavaCrashModuleApi : JavaCrashModuleApi {
    override fun reportProtectedException(e: Throwable) {}

    override fun finishMiddleActivity() {}
}
