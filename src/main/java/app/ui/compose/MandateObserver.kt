/*
 * Combines the repository's mandate flows into one UI-state update, then reloads the monthly
 * totals after each update. Active, trial, possibly-inactive, cancelled and total-paid flows are
 * bundled into a Pentuple first. That bundle joins the investment, parse-state and possibly-active
 * flows, and SnapshotCombiner splits the active mandates into EMI and recurring.
 */
package app.ui.compose

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal suspend fun MandateViewModel.MandateObserver() {
    // The five per-category flows are collapsed into one Pentuple first, so the outer combine
    // only takes four flows.
    val groups = combine(
        mandateRepository.observeActive(),
        mandateRepository.observeTrial(),
        mandateRepository.observePossiblyInactive(),
        mandateRepository.observeCancelled(),
        mandateRepository.observeTotalPaidEver(),
        ::Pentuple,
    )
    // Nothing reaches the UI state until all eight source flows have emitted at least once.
    combine(
        groups,
        mandateRepository.observeInvestment(),
        mandateRepository.observeParseState(),
        mandateRepository.observePossiblyActive(),
        ::SnapshotCombiner,
    )
        .collect { (s, parseState) ->
            _uiState.update {
                it.copy(
                    recurring = s.recurring,
                    emi = s.emi,
                    investment = s.investment,
                    trial = s.trial,
                    possiblyActive = s.needsReview,
                    possiblyInactive = s.inactive,
                    cancelled = s.cancelled,
                    totalPaidPaise = s.total,
                    firstEverSmsTimestampMs = parseState.firstEverSmsTimestampMs,
                )
            }
            // Reload the monthly totals after each change.
            MonthlyTotalsLoader()
        }
}
