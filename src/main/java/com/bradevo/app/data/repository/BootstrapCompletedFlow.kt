/*
 * Maps each preferences snapshot to the bootstrap-completed flag, emitting one Boolean for every
 * upstream emission.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BootstrapCompletedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // An absent key reads as false.
        upstream.collect { prefs -> collector.emit(prefs[UserPreferencesRepository.KEY_BOOTSTRAP_COMPLETED] ?: false) }
    }
}
