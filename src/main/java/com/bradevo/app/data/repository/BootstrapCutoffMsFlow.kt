/*
 * Maps each preferences snapshot to the stored bootstrap cutoff in milliseconds, emitting once per
 * upstream emission.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BootstrapCutoffMsFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // A missing key yields 0L.
        upstream.collect { prefs -> collector.emit(prefs[UserPreferencesRepository.KEY_BOOTSTRAP_CUTOFF_MS] ?: 0L) }
    }
}
