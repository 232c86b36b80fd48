/*
 * Builds the request body for the insights snapshot sync, mostly by copying each section of a
 * local Snapshot into a matching wire DTO, field by field, in from. Every constructor parameter
 * has a default, so a body built directly can leave sections null and analysedCount at zero, while
 * from fills every section. Lists are mapped element by element, so order and size are kept and an
 * empty list in the snapshot stays empty rather than becoming null. Several wire names differ from
 * the local ones, for example monthlySalaryEstimatePaise is sent as monthlyPaise and
 * npsTotalSeenPaise as npsTotalPaise.
 */
package com.bradevo.app.network

import app.finance.model.Snapshot

/**
 * Request body for the insights snapshot sync.
 */
data class InsightsSyncRequest(
    val salary: SalaryDto? = null,
    val pf: PfDto? = null,
    val emis: List<EmiDto>? = null,
    val accounts: List<AccountBalanceDto>? = null,
    val insurance: List<InsurancePolicyDto>? = null,
    val investments: InvestmentsDto? = null,
    val analysedCount: Int = 0,
) {
    /**
     * Placing from in the companion lets callers write InsightsSyncRequest.from(snapshot) without
     * an existing instance.
     */
    companion object {
        /**
         * Map a local [Snapshot] to the wire DTO.
         */
        fun from(s: Snapshot): InsightsSyncRequest =
            InsightsSyncRequest(
                salary = s.salary.let {
                    // let is called without a null check and it.employer is read directly, so
                    // salary is always built and is never null in a request made by from; pf and
                    // investments follow the same pattern.
                    SalaryDto(
                        employer = it.employer,
                        monthlyPaise = it.monthlySalaryEstimatePaise,
                        frequency = it.frequency,
                        confidence = it.confidence,
                        creditCount = it.creditCount,
                    )
                },
                pf = s.pf.let {
                    // The wire names differ from the local ones (balancePaise from currentBalancePaise).
                    PfDto(
                        uan = it.uan,
                        balancePaise = it.currentBalancePaise,
                        contributionPaise = it.monthlyContributionPaise,
                        employer = it.employer,
                        accounts = it.accounts.map { a ->
                            PfAccountDto(memberId = a.memberId, balancePaise = a.balancePaise)
                        },
                    )
                },
                emis = s.emis.map {
                    // Each EMI becomes one EmiDto with every field copied under its own name, so
                    // two EMIs from the same lender stay as two separate entries.
                    EmiDto(
                        lender = it.lender,
                        amountPaise = it.amountPaise,
                        frequency = it.frequency,
                        rail = it.rail,
                        debitCount = it.debitCount,
                    )
                },
                accounts = s.accounts.map {
                    // The local accountLast4 is sent as last4; a snapshot with three accounts
                    // yields three AccountBalanceDto entries in the same order.
                    AccountBalanceDto(
                        last4 = it.accountLast4,
                        avgBalancePaise = it.avgBalancePaise,
                        lastBalancePaise = it.lastBalancePaise,
                        sampleCount = it.sampleCount,
                    )
                },
                insurance = s.insurance.map {
                    // The insurance fields keep their local names and are passed through
                    // unchanged, including status.
                    InsurancePolicyDto(
                        insurer = it.insurer,
                        policyNumber = it.policyNumber,
                        premiumPaise = it.premiumPaise,
                        status = it.status,
                    )
                },
                investments = s.investments.let { inv ->
                    InvestmentsDto(
                        platforms = inv.platforms.map { p ->
                            InvestmentPlatformDto(
                                name = p.name,
                                totalSeenPaise = p.totalSeenPaise,
                                txnCount = p.txnCount,
                            )
                        },
                        npsPran = inv.npsPran,
                        npsTotalPaise = inv.npsTotalSeenPaise,
                        monthlySipPaise = inv.monthlySipEstimatePaise,
                    )
                },
                analysedCount = s.analysedCount,
            )
    }
}
