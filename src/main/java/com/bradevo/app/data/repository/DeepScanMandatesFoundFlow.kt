/*
 * Maps each preferences snapshot to the stored count of mandates a deep scan found.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeepScanMandatesFoundFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Until a count is saved, 0 is emitted.
        upstream.collect { prefs -> collector.emit(prefs[UserPreferencesRepository.KEY_DEEP_SCAN_MANDATES_FOUND] ?: 0) }
    }
}
