package app.finance.model

/** The full analysed snapshot. */

data class Snapshot(
    val salary: SalaryResult,
    val pf: ProvidentFundResult,
    val emis: List<Emi>,
    val accounts: List<AccountBalance>,
    val insurance: List<Policy>,
    val investments: InvestmentResult,
    val windowFromMs: Long,
    val analysedCount: Int,
)
