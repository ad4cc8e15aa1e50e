package common.text

/**
 * The number with at least two digits, zero-padded: 5 gives "05", 12 gives "12", 125 gives "125".
 */
fun Long.toTwoDigits(): String = if (this in 0..9) "0$this" else toString()
