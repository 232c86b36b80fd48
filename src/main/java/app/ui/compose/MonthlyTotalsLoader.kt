package app.ui.compose

import kotlinx.coroutines.flow.update

/** Loads the monthly totals into the UI state, falling back to an empty list on failure. */
internal suspend fun MandateViewModel.MonthlyTotalsLoader() {
    // A failed query clears the totals instead of ending the calling collector.
    val rows = runCatching { mandateRepository.getMonthlyTotals() }.getOrDefault(emptyList())
    _uiState.update { it.copy(monthlyTotals = rows) }
}
