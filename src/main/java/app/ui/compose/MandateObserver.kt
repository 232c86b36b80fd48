package app.ui.compose

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal suspend fun MandateViewModel.MandateObserver() {
    val r = mandateRepository
    // The five per-category flows are collapsed into one Pentuple first, so the outer combine
    // only takes four flows.
    val groups = combine(
        r.observeActive(),
        r.observeTrial(),
        r.observePossiblyInactive(),
        r.observeCancelled(),
        r.observeTotalPaidEver(),
        ::Pentuple,
    )
    // Nothing emits until all four flows have emitted once. After that, any single change yields a
    // new snapshot.
    combine(groups, r.observeInvestment(), r.observeParseState(), r.observePossiblyActive(), ::SnapshotCombiner)
        .collect { (s, parseState) ->
            _uiState.update {
                // One copy updates every list together, so the UI never mixes lists from different
                // emissions.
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
