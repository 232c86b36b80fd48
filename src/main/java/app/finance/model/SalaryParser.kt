/*
 * Holds stateless helpers for salary detection: regexes for message text, employer name cleanup,
 * and a frequency label from credit timestamps.
 */
package app.finance.model

object SalaryParser {
    val bankCreditPattern = Regex("\\b(?:RTGS|NEFT|IMPS)\\s+Cr-[A-Z]{4}0[A-Z0-9]{6}-([^-]{3,60}?)-")
    val depositPattern = Regex("\\b(deposited|credited)\\b")
    val salaryCreditPattern = Regex("salary\\s+(?:advance|credit|payment)?.*?\\bcredited\\b")
    val uanLinkedPattern = Regex("\\bUAN\\b[\\s\\S]{0,60}?\\blinked\\s+by\\s+establishment\\s+([A-Za-z0-9&.,'\\- ]{3,70}?)(?:\\.|\\bIf\\b|$)")

    /**
     * Collapses whitespace, drops one trailing period and capitalises each word, so "  ACME
     * corp." becomes "Acme Corp".
     */
    fun normalizeText(str: String): String = str.trim().replace(Regex("\\s+"), " ").removeSuffix(".").split(" ").joinToString(" ") { w -> w.lowercase().replaceFirstChar { c -> c.uppercase() } }

    // The median gap in days between consecutive credits decides the frequency.
    fun classifyFrequency(l: ArrayList<Long>): String {
        if (l.size < 2) return "UNKNOWN"
        val g = l.sorted().zipWithNext { a, b -> (b - a).toDouble() / 86400000.0 }.sorted()
        // For an even count this takes the upper middle gap, so gaps of 20 and 30 days give 30,
        // which counts as MONTHLY.
        val d = g[g.size / 2]
        return if (d in 24.0..38.0) "MONTHLY" else "IRREGULAR"
    }
}
