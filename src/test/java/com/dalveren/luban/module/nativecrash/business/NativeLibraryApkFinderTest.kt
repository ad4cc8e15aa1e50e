package com.dalveren.luban.module.nativecrash.business

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NativeLibraryApkFinderTest {

    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun abiSplitBesideBaseApkIsPreferredArm64First() {
        val context = RuntimeEnvironment.getApplication()
        val base = dir.newFile("base.apk")
        context.applicationInfo.sourceDir = base.absolutePath
        assertEquals(base.absolutePath, NativeLibraryApkFinder.findNativeLibraryApkPath(context))

        val v7 = dir.newFile("split_config.armeabi_v7a.apk")
        assertEquals(v7.absolutePath, NativeLibraryApkFinder.findNativeLibraryApkPath(context))

        val arm64 = dir.newFile("split_config.arm64_v8a.apk")
        assertEquals(arm64.absolutePath, NativeLibraryApkFinder.findNativeLibraryApkPath(context))
    }
}
