package com.dalveren.splogger

import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class LogEncryptionStateTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun theArchiveHoldsTheLogFilesButNotAnOlderArchive() {
        val dir = tmp.newFolder("sp_logs")
        File(dir, "a.log").writeText("one")
        File(dir, "b.log").writeText("two")
        val zip = File(dir, "logs.zip")
        zip.writeText("old archive")

        assertTrue(LogEncryptionState.zipDirectory(dir.path, zip.path))

        ZipFile(zip).use { archive ->
            assertEquals(setOf("a.log", "b.log"), archive.entries().toList().map { it.name }.toSet())
            assertEquals("two", archive.getInputStream(archive.getEntry("b.log")).reader().readText())
        }
    }

    @Test
    fun aMissingDirectoryIsMadeOnlyWhenAsked() {
        val dir = File(tmp.root, "x/y")

        assertFalse(LogEncryptionState.ensureDirectory(dir.path, false))
        assertFalse(LogEncryptionState.zipDirectory(dir.path, File(tmp.root, "z.zip").path))
        assertTrue(LogEncryptionState.ensureDirectory(dir.path, true))
        assertTrue(dir.isDirectory)
    }
}
