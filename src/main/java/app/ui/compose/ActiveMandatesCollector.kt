/*
 * Copies each emitted list of active card mandates into the UI state.
 */
package app.ui.compose

import kotlinx.coroutines.flow.update

internal suspend fun MandateViewModel.ActiveMandatesCollector() {
    valtaViaDao.observeActive().collect { cards ->
        _uiState.update { it.copy(cardMandates = cards) }
    }
}
