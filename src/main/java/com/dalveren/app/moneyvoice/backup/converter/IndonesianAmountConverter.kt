/*
 * Turns a decimal amount string into Indonesian number words and supplies a fixed Indonesian
 * announcement phrase with its file-name rule. It follows the same flow as the English converter.
 * It differs in three ways: it puts "koma" before the fractional digits, forms tens with "puluh",
 * and uses the single words "seribu" and "seratus" where the thousands or hundreds count is one.
 * splitText also logs the parsed parts and the final word list.
 */
package com.dalveren.app.moneyvoice.backup.converter

import com.dalveren.app.moneyvoice.backup.model.BackupRecord
import com.dalveren.sdk.util.SdkUtil
import java.math.BigDecimal
import java.math.BigInteger

class IndonesianAmountConverter(minLength: Int, maxLength: Int) :
    ContentConverter(minLength, maxLength) {

    /**
     * ONES_WORDS covers 0..19. Entries 12..19 are two-word strings such as "dua belas" and are
     * added as one list element. SCALE_WORDS is read only by isConvertible.
     */
    companion object {
        // 10^12, 10^9, 10^6, 10^3, 10^2
        val SCALE_WORDS = arrayOf("triliun", "miliar", "juta", "ribu", "ratus")

        // 0 ~ 19
        val ONES_WORDS = arrayOf(
            "nol",
            "satu",
            "dua",
            "tiga",
            "empat",
            "lima",
            "enam",
            "tujuh",
            "delapan",
            "sembilan",
            "sepuluh",
            "sebelas",
            "dua belas",
            "tiga belas",
            "empat belas",
            "lima belas",
            "enam belas",
            "tujuh belas",
            "delapan belas",
            "sembilan belas"
        )
    }

    override fun convertAll(list: MutableList<BackupRecord>) {
        val fixedContent = "Rupiah telah diterima oleh ShopeePay"
        val fileName = convertText(fixedContent)
        // Adds one record built from the phrase, its convertText name, and minLength.
        list.add(BackupRecord(fixedContent, fileName, minLength))
    }

    override fun convertText(content: String): String {
        // Only the fixed phrase keeps its capitals; other content is lowercased with underscores,
        // e.g. "Dua Belas" becomes "dua_belas".
        return if ("Rupiah telah diterima oleh ShopeePay" == content) {
            "Rupiah_telah_diterima_oleh_ShopeePay"
        } else content.lowercase().replace(" ", "_")
    }

    override fun splitText(content: String): List<String> {

        val result = mutableListOf<String>()
        // Non-numeric text makes the BigDecimal constructor throw NumberFormatException, which is
        // not caught here. toBigInteger drops the fraction.
        val amountDecimal = BigDecimal(content)
        val integerPart = amountDecimal.toBigInteger()
        // Larger amounts are rejected and yield an empty list
        if (integerPart > BigInteger.valueOf(999999999999999L)) {
            SdkUtil.logErrorPrefixed("receiveMoney", "Amount is too large: $content")
            return result
        }

        if (integerPart == BigInteger.ZERO) {
            result.add("nol")
        } else {
            // The value fits in a Long because of the cap above.
            appendNumberWords(integerPart.toLong(), result)
        }

        val fractionalPart = amountDecimal.remainder(BigDecimal.ONE)
        SdkUtil.logInfoPrefixed("receiveMoney", "amount: $content  integer: $integerPart  fractional: $fractionalPart")
        if (fractionalPart > BigDecimal.ZERO) {
            result.add("koma")
            // E.g. "2500.75" has remainder 0.75, which becomes "0.75". The digits after the dot
            // are then read as tujuh, lima after koma.
            val s = fractionalPart.stripTrailingZeros().toPlainString().split(".")
            val afterPoint = s[1]
            for (c in afterPoint) result.add(ONES_WORDS[c.toString().toInt()])
        }
        SdkUtil.logInfoPrefixed("receiveMoney", result.toString())
        return result
    }

    /**
     * Uses the same scale-first recursion as the English version. E.g. for 1150, the thousands
     * count of 1 gives seribu. The remainder 150 has a hundreds count of 1, giving seratus, and
     * then 50 gives lima, puluh.
     */
    fun appendNumberWords(num: Long, wordsList: MutableList<String>) {
        when {
            num >= 1_000_000_000_000 -> {
                appendNumberWords(num / 1_000_000_000_000, wordsList)
                wordsList.add("triliun")
                val remainder = num % 1_000_000_000_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 1_000_000_000 -> {
                appendNumberWords(num / 1_000_000_000, wordsList)
                wordsList.add("miliar")
                val remainder = num % 1_000_000_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 1_000_000 -> {
                appendNumberWords(num / 1_000_000, wordsList)
                wordsList.add("juta")
                val remainder = num % 1_000_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 1_000 -> {
                val quotient = num / 1_000
                // Only an exact count of one uses the merged word. So 11000 gives sebelas, ribu,
                // and 101000 gives seratus, satu, ribu.
                if (quotient == 1L) {
                    wordsList.add("seribu")
                } else {
                    appendNumberWords(quotient, wordsList)
                    wordsList.add("ribu")
                }

                val remainder = num % 1_000
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 100 -> {
                val quotient = num / 100
                if (quotient == 1L) {
                    wordsList.add("seratus")
                } else {
                    // quotient is 2..9 here, since num is below 1000.
                    wordsList.add(ONES_WORDS[quotient.toInt()])
                    wordsList.add("ratus")
                }

                val remainder = num % 100
                if (remainder > 0) {
                    appendNumberWords(remainder, wordsList)
                }
            }

            num >= 20 -> {
                // num is 20..99: the tens digit word plus puluh, then any units, e.g. 47 gives
                // empat, puluh, tujuh.
                wordsList.add(ONES_WORDS[(num / 10).toInt()])
                wordsList.add("puluh")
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
     * True only for the scale words, ignoring case, e.g. "Juta" matches but "satu" does not.
     */
    override fun isConvertible(content: String): Boolean {
        return SCALE_WORDS.contains(content.lowercase())
    }

}
