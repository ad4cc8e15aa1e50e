/*
 * Turns a decimal amount string into a list of English number words, and supplies a fixed English
 * announcement phrase with its file-name rule. splitText parses the amount, words the whole part
 * through the recursive appendNumberWords, and then reads each fractional digit after "point".
 * convertText maps content to a file name. convertAll adds one record for the fixed phrase, and
 * isConvertible recognizes only the scale words.
 */
package com.dalveren.app.moneyvoice.backup.converter

import com.dalveren.app.moneyvoice.backup.model.BackupRecord
import com.dalveren.sdk.util.SdkUtil
import java.math.BigDecimal
import java.math.BigInteger

class EnglishAmountConverter(minLength: Int, maxLength: Int) :
    ContentConverter(minLength, maxLength) {

    /**
     * ONES_WORDS is indexed 0..19, and TENS_WORDS is indexed by a tens digit of 2..9. Its first
     * two slots are never read, because the tens branch needs num >= 20. SCALE_WORDS is read only
     * by isConvertible; appendNumberWords adds its scale words as literals.
     */
    companion object {
        // 10^12, 10^9, 10^6, 10^3, 10^2
        val SCALE_WORDS = arrayOf("trillion", "billion", "million", "thousand", "hundred")

        // 0 ~ 19
        val ONES_WORDS = arrayOf(
            "zero",
            "one",
            "two",
            "three",
            "four",
            "five",
            "six",
            "seven",
            "eight",
            "nine",
            "ten",
            "eleven",
            "twelve",
            "thirteen",
            "fourteen",
            "fifteen",
            "sixteen",
            "seventeen",
            "eighteen",
            "nineteen"
        )

        // 20 ~ 90
        val TENS_WORDS =
            arrayOf("", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety")
    }

    override fun convertAll(list: MutableList<BackupRecord>) {
        val fixedContent = "Rupiah received by ShopeePay"
        val fileName = convertText(fixedContent)
        // Adds one record built from the phrase, the file name from convertText, and minLength.
        list.add(BackupRecord(fixedContent, fileName, minLength))
    }

    override fun convertText(content: String): String {
        // The fixed phrase keeps its capitals. Other content becomes lowercase with underscores,
        // e.g. "Two Hundred" gives "two_hundred".
        return if ("Rupiah received by ShopeePay" == content) {
            "Rupiah_received_by_ShopeePay"
        } else content.lowercase().replace(" ", "_")
    }

    override fun splitText(content: String): List<String> {

        val result = mutableListOf<String>()
        // The BigDecimal constructor rejects non-numeric text with NumberFormatException, which is
        // not caught here. toBigInteger drops the fraction, e.g. 12.50 gives 12.
        val amountDecimal = BigDecimal(content)
        val integerPart = amountDecimal.toBigInteger()
        // Larger amounts are rejected and yield an empty list
        if (integerPart > BigInteger.valueOf(999999999999999L)) {
            SdkUtil.logErrorPrefixed("receiveMoney", "Amount is too large: $content")
            return result
        }

        if (integerPart == BigInteger.ZERO) {
            result.add("zero")
        } else {
            // The value fits in a Long because of the cap just above.
            appendNumberWords(integerPart.toLong(), result)
        }

        val fractionalPart = amountDecimal.remainder(BigDecimal.ONE)
        if (fractionalPart > BigDecimal.ZERO) {
            result.add("point")
            // remainder keeps the input's scale, e.g. "12.50" gives 0.50. stripTrailingZeros makes
            // that 0.5, and toPlainString avoids exponent form, so splitting on the dot leaves
            // "5", which is read digit by digit as "five".
            val s = fractionalPart.stripTrailingZeros().toPlainString().split(".")
            val afterPoint = s[1]
            for (c in afterPoint) result.add(ONES_WORDS[c.toString().toInt()])
        }
        return result
    }

    /**
     * Peels off the largest scale first: it words the quotient recursively, adds the scale word,
     * then words any nonzero remainder. E.g. 1234 gives one, thousand, two, hundred, thirty, four.
     * Quotients stay below 1000 because splitText caps input below 10^15.
     */
    fun appendNumberWords(num: Long, wordsList: MutableList<String>) {
        when {
            num >= 1_000_000_000_000 -> {
                appendNumberWords(num / 1_000_000_000_000, wordsList)
                wordsList.add("trillion")
                val remainder = num % 1_000_000_000_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 1_000_000_000 -> {
                appendNumberWords(num / 1_000_000_000, wordsList)
                wordsList.add("billion")
                val remainder = num % 1_000_000_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 1_000_000 -> {
                appendNumberWords(num / 1_000_000, wordsList)
                wordsList.add("million")
                val remainder = num % 1_000_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 1_000 -> {
                appendNumberWords(num / 1_000, wordsList)
                wordsList.add("thousand")
                val remainder = num % 1_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 100 -> {
                wordsList.add(ONES_WORDS[(num / 100).toInt()])
                wordsList.add("hundred")
                val remainder = num % 100
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 20 -> {
                // num is 20..99 here, so num / 10 is 2..9, and a nonzero units digit is added as
                // its own word, e.g. 47 gives forty, seven.
                wordsList.add(TENS_WORDS[(num / 10).toInt()])
                val remainder = num % 10
                if (remainder > 0) {
                    wordsList.add(ONES_WORDS[remainder.toInt()])
                }
            }

            else -> {
                wordsList.add(ONES_WORDS[num.toInt()])
            }
        }
    }


    /**
     * True only for the scale words, ignoring case, e.g. "Million" matches but "one" does not.
     */
    override fun isConvertible(content: String): Boolean {
        return SCALE_WORDS.contains(content.lowercase())
    }

}
