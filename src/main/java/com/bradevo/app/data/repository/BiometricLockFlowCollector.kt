/*
 * Turns every Preferences snapshot into one Boolean and passes it downstream, using false when
 * KEY_BIOMETRIC_LOCK is absent.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BiometricLockFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Repeated values are not filtered out.
        downstream.emit(value[UserPreferencesRepository.KEY_BIOMETRIC_LOCK] ?: false)
    }
}
