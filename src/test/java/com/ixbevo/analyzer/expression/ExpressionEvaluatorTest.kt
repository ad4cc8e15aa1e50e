package com.ixbevo.analyzer.expression

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixbevo.analyzer.common.getAnyExt
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ExpressionEvaluatorTest {
    private val data = JsonParser.parseString(
        """{"name":"Ana","count":5,"vip":true,"empty":"","items":[{"id":7}]}"""
    )
    private lateinit var evaluator: ExpressionEvaluator

    @Before
    fun setUp() {
        evaluator = ExpressionEvaluator()
        evaluator.resolver = object : ExpressionEvaluator.ValueResolver {
            override fun computeValueExpression(expression: String, valueContainer: Any?): Any? =
                (valueContainer as JsonElement).getAnyExt(expression)
        }
    }

    private fun eval(expression: String): String? =
        ExpressionUtils.asString(evaluator.evaluate(expression, data) as JsonElement?)

    @Test
    fun resolvesValuePaths() {
        assertEquals("Ana", eval("\${name}"))
        assertEquals("7", eval("\${items[0].id}"))
        assertEquals("plain text", eval("plain text"))
    }

    @Test
    fun comparesNumbersAndText() {
        assertEquals("true", eval("\${count} > 3"))
        assertEquals("false", eval("\${count} >= 6"))
        assertEquals("true", eval("\${count} <= 5"))
        assertEquals("true", eval("\${name} == Ana"))
        assertEquals("false", eval("\${name} != Ana"))
        // A non-numeric right side never satisfies a relational operator.
        assertEquals("false", eval("\${count} > x"))
    }

    @Test
    fun combinesConditionsAndNegates() {
        assertEquals("true", eval("\${vip} && \${count} > 3"))
        assertEquals("false", eval("\${empty} && \${vip}"))
        assertEquals("true", eval("\${empty} || \${vip}"))
        assertEquals("true", eval("\${!empty}"))
        assertEquals("false", eval("\${!vip}"))
    }

    @Test
    fun picksTernaryBranchAndMeasuresLength() {
        assertEquals("big", eval("\${vip} ? big : small"))
        assertEquals("small", eval("\${empty} ? big : small"))
        assertEquals("3", eval("\${name}.length"))
        assertEquals("-1", eval("\${items}.length"))
    }

    @Test
    fun orBindsLooserThanAnd() {
        assertEquals("true", eval("\${vip} || \${empty} && \${empty}"))
    }

    @Test
    fun aTernaryBranchMayHoldALogicalOperator() {
        assertEquals("big", eval("\${vip} ? big : \${empty} || none"))
    }
}
