/*
 * Provident fund summary: nullable UAN, balance, contribution, employer and date, plus member
 * accounts; toString lists each field.
 */
package app.finance.model

data class ProvidentFundResult(
    val uan: String?,
    val currentBalancePaise: Long?,
    val monthlyContributionPaise: Long?,
    val employer: String?,
    val asOfMs: Long?,
    val accounts: List<Account>,
) {
    override fun toString(): String =
        "Result(uan=$uan, currentBalancePaise=$currentBalancePaise, monthlyContributionPaise=$monthlyContributionPaise, employer=$employer, asOfMs=$asOfMs, accounts=$accounts)"
}
