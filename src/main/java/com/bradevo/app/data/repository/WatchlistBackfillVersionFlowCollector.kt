/*
 * Turns every Preferences snapshot into one Int and passes it downstream.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WatchlistBackfillVersionFlowCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key was never written, this emits 0.
        downstream.emit(value[UserPreferencesRepository.KEY_WATCHLIST_BACKFILL_VERSION] ?: 0)
    }
}
