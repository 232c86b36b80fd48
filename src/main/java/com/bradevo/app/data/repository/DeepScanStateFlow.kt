/*
 * Decodes the stored deep-scan state string from each preferences snapshot into a DeepScanState,
 * emitting one value per upstream emission.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// ── Mapping flows ─────────────────────────────────────────────────────────────

class DeepScanStateFlow(private val upstream: Flow<Preferences>) : Flow<DeepScanState> {
    override suspend fun collect(collector: FlowCollector<DeepScanState>) {
        // Matching is exact and case-sensitive, so a missing key or any other string, such as
        // "running", becomes NOT_STARTED.
        upstream.collect { prefs ->
            collector.emit(
                when (prefs[UserPreferencesRepository.KEY_DEEP_SCAN_STATE]) {
                    "RUNNING"   -> DeepScanState.RUNNING
                    "COMPLETED" -> DeepScanState.COMPLETED
                    else        -> DeepScanState.NOT_STARTED
                },
            )
        }
    }
}
