package app.finance.model

import java.math.RoundingMode

/**
 * Amount handling. Money is tracked in integer paise.
 */
object AmountParser {

    val amountPattern =
        """(?:\b(?:Rs\.?|INR)|₹)\s*([\d,]+(?:\.\d{1,2})?)""".toRegex(RegexOption.IGNORE_CASE)

    fun parseAmountPaise(raw: String): Long? {
        // 1 rupee = 100 paise. Integer-safe: convert via BigDecimal, never float.
        val rupees = raw.replace(",", "").trim().toString().toBigDecimalOrNull()
            ?: return null
        if (rupees.signum() < 0) return null
        // Example: "1,234.5" gives 123450 paise; extra decimals round half up.
        return rupees.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toLong()
    }

    fun findAmountPaise(body: String): Long? {
        // Only the first amount in the body is used; no match gives null.
        val m = amountPattern.find(body, 0)
        return m?.groupValues?.get(1)?.let { parseAmountPaise(it) }
    }
}
