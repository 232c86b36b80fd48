/*
 * Bundles a salary estimate in paise with employer, frequency label, last credit time in
 * milliseconds, credit count, confidence and source; absent values are null.
 */
package app.finance.model

data class SalaryResult(val monthlySalaryEstimatePaise: Long?, val employer: String?, val frequency: String, val lastCreditedAtMs: Long?, val creditCount: Int, val confidence: String, val source: String) {
    override fun toString(): String =
        "Result(monthlySalaryEstimatePaise=$monthlySalaryEstimatePaise, employer=$employer, frequency=$frequency, lastCreditedAtMs=$lastCreditedAtMs, creditCount=$creditCount, confidence=$confidence, source=$source)"
}
