/*
 * Merges three deep-scan preference flows into one banner choice and writes it to the UI state
 * whenever any input changes.
 */
package app.ui.compose

import com.bradevo.app.data.repository.DeepScanState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal suspend fun MandateViewModel.DeepScanCollector() {
    combine(
        preferences.deepScanState,
        preferences.deepScanMandatesFound,
        preferences.deepScanBannerDismissed,
    ) { state, found, dismissed ->
        when {
            // Dismissal wins over every scan state, and a completed scan with zero mandates found
            // also stays hidden.
            dismissed -> DeepScanBanner.HIDDEN
            state == DeepScanState.RUNNING -> DeepScanBanner.RUNNING
            state == DeepScanState.COMPLETE && found > 0 -> DeepScanBanner.COMPLETE
            else -> DeepScanBanner.HIDDEN
        }
    }.collect { banner -> _uiState.update { it.copy(deepScanBanner = banner) } }
}
