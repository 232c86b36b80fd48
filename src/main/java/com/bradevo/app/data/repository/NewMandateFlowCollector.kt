/*
 * Turns every Preferences snapshot into one Boolean and passes it downstream.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NewMandateFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as true, unlike the false fallback used for
        // KEY_NOTIF_DEBIT_REMINDER.
        downstream.emit(value[UserPreferencesRepository.KEY_NOTIF_NEW_MANDATE] ?: true)
    }
}
