/*
 * String helpers used while parsing expressions: case-insensitive boolean checks, template
 * detection, space removal and a plain decimal number test.
 */
package com.ixbevo.analyzer.common

import com.google.gson.JsonElement
import java.util.regex.Pattern

/**
 * Accepts an optional minus, digits and an optional fraction, so "-1.5" matches but "1.", ".5" and
 * "1e3" do not.
 */
private val numberPattern = Pattern.compile("-?\\d+(\\.\\d+)?")

private val spaceRegex by lazy { Regex(" ") }

/** Splits a value path such as "ccms.group.key.int" into its parts. */
val pathSeparatorRegex by lazy { Regex("\\.") }

fun isBoolean(text: String?) : Boolean {
  if(text.isNullOrEmpty()) {
    return false
  }
  return text.equals("true", true) || text.equals("false", true)
}

fun isTrueString(text: String?) : Boolean {
  if(text.isNullOrEmpty()) {
    return false
  }
  return text.equals("true", true)
}

fun isTemplate(value: Any?): Boolean {

  val text = when (value) {
    is String -> value
    is JsonElement -> if (value.isString()) value.asString else null
    else -> null
  } ?: return false

  // A template must both start with "${" and end with "}".
  return text.startsWith("\${") && text.endsWith("}")
}

fun String.removeSpaces(): String {

  return replace(spaceRegex, "")
}

fun String.isNumber(): Boolean {
  if (isEmpty()) {
    return false
  }
  return numberPattern.matcher(this).matches()
}
