package com.dalveren.app.safemode.data.api.serialize

import com.dalveren.app.safemode.data.model.IssuesDto
import com.dalveren.app.safemode.data.model.Range
import com.dalveren.app.safemode.domain.model.SafeModeActions
import com.dalveren.app.safemode.util.SolutionMapper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SafeModeSerializerTest {

    private val config = """
        {"issues":[{"id":"1","md5":"abc","msg":"bad cache","matchLines":5,
          "range":{"regions":["TH"],"app_version":"2.80.0-2.90.0"},
          "quick_solution":{"dialog":{"show":true,"title":"Fix","content":"Clean up?","confirmText":"OK"},
            "action":{"execute":[{"cmd":"delete_files","args":["internal://cache/rn"]},
                                 {"cmd":"clear_cache","args":[]},
                                 {"cmd":"unknown_step","args":[]}],
                      "after":[{"cmd":"restart_app","args":[]}]}}}]}
    """.trimIndent()

    /** Remote config becomes issues with version ranges, and its commands become dispatcher steps. */
    @Test
    fun configBecomesIssuesAndSteps() {
        val issue = SafeModeSerializer.getInstance().parse(config, IssuesDto::class.java)!!.issues.single()
        assertArrayEquals(arrayOf("TH"), issue.range!!.regions)
        assertEquals(Range("2.80.0", "2.90.0"), issue.range!!.appVersions)
        assertNull(issue.range!!.rnVersions)

        val solution = SolutionMapper.map(issue.quickSolution!!)
        assertEquals("Clean up?", solution.dialog!!.content)
        val execute = solution.action!!.execute!!
        assertEquals(2, execute.size)
        assertEquals(listOf("internal://cache/rn"), (execute[0] as SafeModeActions.DeleteFilesAction).paths)
        assertTrue(execute[1] === SafeModeActions.ClearCacheAction)
        assertEquals(listOf(SafeModeActions.RestartAppAction), solution.action!!.after)
        assertNull(solution.action!!.before)
    }

    @Test
    fun blankConfigGivesNothing() {
        assertNull(SafeModeSerializer.getInstance().parse("", IssuesDto::class.java))
    }
}
