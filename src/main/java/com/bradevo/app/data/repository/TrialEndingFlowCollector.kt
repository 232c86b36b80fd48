/*
 * Turns every Preferences snapshot into one Boolean and passes it downstream.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TrialEndingFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as true, the same fallback KEY_NOTIF_NEW_MANDATE uses.
        downstream.emit(value[UserPreferencesRepository.KEY_NOTIF_TRIAL_ENDING] ?: true)
    }
}
