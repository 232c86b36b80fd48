/*
 * Investment findings: per-platform totals, optional NPS PRAN and its total, optional monthly SIP
 * estimate, all in paise.
 */
package app.finance.model

data class InvestmentResult(
    val platforms: List<Platform>,
    val npsPran: String?,
    val npsTotalSeenPaise: Long,
    val monthlySipEstimatePaise: Long?,
) {
    override fun toString(): String =
        "Result(platforms=$platforms, npsPran=$npsPran, npsTotalSeenPaise=$npsTotalSeenPaise, monthlySipEstimatePaise=$monthlySipEstimatePaise)"
}
